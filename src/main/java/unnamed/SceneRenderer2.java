package unnamed;

import net.runelite.api.widgets.WidgetUtil;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.events.WidgetLoaded;

/**
 * SceneRenderer2 holds a LayoutItem, an AudioPlayer, a LayoutLookup and its own InputState, and its
 * static helpers take the scene as their first argument to reach them.
 */
public class SceneRenderer2 {

	static int instanceCount;

   /**
    * isHidden gates the scroll controls in mode 4; getIndex() > 0 gates the offset submission when
    * a drag ends without a match.
    */
	/**
	 * Queried for dragging, input lock and one-button mode; its dragging state is read both once
	 * per call and again at several later points.
	 */
   /**
    * Answers the menu-open, viewport-locked and middle-button-ignored questions that gate input
    * handling.
    */
	/**
	 * Asked in clampScroll whether the current button-4 input was already consumed; if so, the
	 * scroll-bar arrows and thumb ignore it.
	 */
    /**
     * Queried for a busy flag that suppresses sounds, clears and drags while it holds a value.
     */
    /**
     * Consulted for isHidden when a scroll press is tested, and for getIndex before a drag is
     * continued.
     */
   /**
    * Gate queried through containsValue, isHidden and acceptsShort; a true containsValue result
    * makes hover, drag and queue handling stand down for the pass.
    */
	final LayoutItem input;

   /**
    * Receives select(null, ...) when a pass ends with no opcode-12 packet.
    */
   /**
    * Receives every element, widget, action and position produced here; the method chosen
    * (submitElement, submitWithFlag, submitWidget, submitAt, submitOffset, submitAction,
    * submitItem) depends on the case.
    */
	/**
	 * Receives menu resets, option invocations, target selection and viewport clicks.
	 */
   /**
    * Receives menu options and click marks, and runs layer event scripts immediately instead of
    * queuing them.
    */
	/**
	 * Receives widget clicks, focus changes and tooltip events posted by this class.
	 */
    /**
     * Receives every audible or visual side effect: clears, tones, labels, messages and drag
     * feedback.
     */
    /**
     * Receives every built event entry, along with the action, item, drop and pointer-move calls
     * made here.
     */
   /**
    * Overlay target for hide, showAt, showText, clearTexts, drawPanel, drawSprite and flushOverlay
    * calls; only the renderLocs code touches it here.
    */
	final AudioPlayer renderer;

   /**
    * Supplies the two state values passed to Config3.updateSelection when a menu action of type 12
    * with op 0 runs.
    */
	/**
	 * Supplies key state, key input, the model cache, the world map and the event buffer.
	 */
   /**
    * Supplies assets, key state, the keyboard buffer, the event buffer and the world map to the
    * walk.
    */
	/**
	 * Source of keyboard state; processItem reads two key flags from it while updating a menu
	 * selection.
	 */
    /**
     * Supplies the input snapshot, options, views, key-value stacks and the record of counters
     * that drive the event hooks.
     */
    /**
     * Supplies the layout whose resolveArg values become the last arguments of
     * Menu2.updateSelection.
     */
   /**
    * Supplies the key state, two IntStack instances, the slot count, the canvas and the
    * EventBuffer; each is fetched from here when needed rather than cached on the node.
    */
	final LayoutLookup context;

   /**
    * Queried for its mode to decide whether the scroll arrows and thumb respond, and for the drag
    * delta that is added to scrollY.
    */
	/**
	 * Queried for the pointer position, the click button and position, the held button and the
	 * scroll delta.
	 */
   /**
    * Holds one mouse snapshot per frame, filled by render through capture. Every hit test in a
    * frame reads this snapshot, so all components agree on the pointer position even if the live
    * mouse moves mid-walk.
    */
	/**
	 * Input state updated in openWindow and read for mouse buttons and wheel delta in
	 * handleScrollDrag.
	 */
	/**
	 * Pointer state for the current frame: handleUpdate refreshes it from MouseInputHandler, and clampScroll
	 * reads its button state and wheel delta.
	 */
    /**
     * Pointer state created with the renderer and reused on every pass. Every hit test below reads
     * coordinates from this object.
     */
    /**
     * Pointer source for the scroll handlers: getMode gives the press state that is compared with
     * 1 and 4, and getWheelDelta gives the wheel movement.
     */
   /**
    * Source of cursor position, drag target position, pending-move and button state codes, and the
    * current selection value; every hit test below reads it at the moment of the test, not once
    * per pass.
    */
	/**
	 * Each scene creates its own InputState, and updateScrollDrag reads mouse button and wheel
	 * rotation from it.
	 */
	final RenderNode2 viewport = new RenderNode2();

	public SceneRenderer2(LayoutLookup context, LayoutItem input, AudioPlayer renderer) {
		this.context = context;
		this.input = input;
		this.renderer = renderer;
	}

	public static GameContext lookupSlot(GameError error, int slot) {
		if (error == null)
			error.report(slot, slot);
		// Slots are offset by 2048 before the region lookup, so slot 2050 loads region 2.
		return SpriteLookup.loadMapRegion(slot - 2048, (byte) -87);
	}

	public static void flushEntry(SceneRenderer2 scene, Entity entity, boolean flag, EntityLookup lookup) {
		if (scene == null) {
			scene.dropItem(entity, flag, lookup);
			return;
		}
		// The key is taken from the entity's slot before unlink, then released only when flag is
		// set and discarded in every case, before the layer is rendered again with Action2.EMPTY.
		int key = entity.layer * -1626020885;
		entity.unlink();
		if (flag)
			lookup.clearGroup(key, -1988455242);
		lookup.removeNodesOfKind(key, 1537009091);
		scene.renderLayer(Sentinel.EMPTY, lookup, (byte) -60);
	}

	public static void clearPendingFlag(SceneRenderer2 scene, EntityLookup lookup) {
		if (scene == null) {
			scene.commitPending(lookup);
			return;
		}
		// resetKey is released and overwritten with a fixed constant only when its scaled value is
		// not -1.
		int resetValue = lookup.resetKey;
		if (resetValue * -1661773967 != -1) {
			lookup.clearGroup(resetValue * -1661773967, -870275548);
			lookup.resetKey = -1986038161;
		}
	}

	public static Entity createPanel(SceneRenderer2 scene, int packed, int slot, int tag, EntityLookup lookup, SceneRegistry queue) {
		if (scene == null)
			scene.openWindow(lookup, packed, packed, packed, packed, queue);
		Entity panel = new Entity();
		// The new entity gets the caller's slot and tag and is queued in lookup.pendingQueue under
		// the packed id before any layout work runs.
		panel.layer = slot * (-616682301);
		panel.position = tag * 1522204725;
		NodeHashTable2.insertNode(lookup.pendingQueue, panel, packed);
		scene.resetLayerState(slot, lookup, -608057695);
		ByteStream widget = ResourceCache.getEntryChecked(lookup, packed, 2020819591);
		lookup.clearSelected(-449098412);
		// The upper 16 bits of packed select the widget group, so packed 0x00050003 lays out
		// within widgetGroups[5].
		InputSampler.applyLayout(lookup.entries[packed >> 16], widget, false, lookup, queue, (byte) -127);
		scene.notifyLayer(slot, lookup, (byte) 105);
		scene.renderLayer(Sentinel.EMPTY, lookup, (byte) -125);
		return panel;
	}

	/**
	 * The scroll bar occupies a 16-pixel-wide column at x, with a 16-pixel button at each end of
	 * height and a track between them.
	 */
	public static void updateScrollDrag(SceneRenderer2 scene, ByteStream widget, int x, int y, int height, int contentHeight, int mouseX, int mouseY, EntityLookup lookup) {
		if (scene == null) {
			scene.dispatchWidgetDrag(lookup);
			return;
		}
		int edgeSlack;
		if (lookup.paused)
			edgeSlack = 32;
		else
			edgeSlack = 0;
		// paused is cleared on every call and set again only while the track is being dragged, so
		// the edge slack widens the track's hit area only for the call after a track drag.
		lookup.paused = false;
		l1: {
			// Scrolling responds to button 1, or to button 4 when input.isHidden returns false.
			if ((scene.viewport.getButton(-81518694) == 1) || (!scene.input.isHidden((byte) -35) && scene.viewport.getButton(1588862052) == 4)) {
				int offset;
				// top scroll button
				if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
					offset = widget.scrollY - (-247787684);
					widget.scrollY = offset;
					break l1;
				}
				// bottom scroll button
				if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height) {
					offset = widget.scrollY - 247787684;
					widget.scrollY = offset;
					break l1;
				}
				// scroll track: move the thumb to the cursor
				if (mouseX >= x - edgeSlack && mouseX < x + 16 + edgeSlack && mouseY >= y + 16 && mouseY < y + height - 16) {
					// The thumb is never drawn shorter than 8 pixels.
					int thumbSize = (height - 32) * height / contentHeight;
					if (thumbSize < 8)
						thumbSize = 8;
					// With height 100, contentHeight 300 and an 8-pixel thumb, mouseY at y+20 maps
					// to 0 and mouseY at y+80 maps to 200 before the final multiplication.
					widget.scrollY = (contentHeight - height) * (mouseY - y - 16 - thumbSize / 2) / (height - 32 - thumbSize) * -973158190;
					lookup.paused = true;
				}
			}
		}
		// The wheel is checked after the button handling and works whether or not a button is
		// pressed, over an area that reaches left of x by the scaled widget width.
		if (scene.viewport.getWheelRotation((byte) 1) != 0 && mouseX >= x - widget.width * (-1576753644) && mouseY >= y && mouseX < x + 16 && mouseY <= y + height)
			widget.scrollY += scene.viewport.getWheelRotation((byte) 1) * (501014168);
	}

	public static void dispatchLayers(SceneRenderer2 scene, int group, int x, int y, int width, int height, int scrollX, int scrollY, EntityLookup lookup, int depth, SceneRegistry queue) {
		if (scene == null)
			scene.render(lookup, group, group, group, group, queue);
		// Invalid groups are skipped before widgetGroups is indexed.
		if (!lookup.loadGroup(group, 1085286146))
			return;
		ByteStream[] widgets = lookup.entries[group];
		// renderLocs receives the whole group, index 0 to length-1, with two -1 arguments.
		renderLocs(scene, widgets, 0, widgets.length - 1, -1, -1, x, y, width, height, scrollX, scrollY, lookup, depth, queue, 173905500);
	}

	/**
	 * Across this drag handler, many branches throw IllegalStateException or return when guard is not
	 * positive, so the full drag path runs only for a positive guard.
	 */
	public static void layoutChildren(SceneRenderer2 scene, EntityLookup lookup, byte guard) {
		if (scene == null)
			scene.handleDragResize(lookup, guard);
		// Widget drag dispatch runs before the selection state is read.
		scene.dispatchWidgetDrag(lookup);
		try {
			HighlightState state = lookup.getSelectionState(1610865711);
			if (!state.hasStartNode(450435273)) {
				if (guard <= 0)
					throw new IllegalStateException();
			} else {
				// The reference count is decremented before the offsets are read, and later it is
				// compared against the widget's drag delay.
				state.decrementRefCount((byte) -123);
				int startOffset = state.getStartOffset((byte) 12);
				int endOffset = state.getEndOffset(-1334947091);
				if (state.isHit((byte) -50)) {
					if (guard <= 0)
						throw new IllegalStateException();
					if (state.hasMatched(-1201003717)) {
						ByteStream widget = state.getStartNode(1769123955);
						ByteStream parent = state.getEndNode(-2058770938);
						int matchStart = state.getMatchStart(-1565241244);
						int matchEnd = state.getMatchEnd(-315369465);
						int hitStart = state.getHitStart(-2139844361);
						int hitEnd = state.getHitEnd(1305173232);
						int cursorX = MouseInputHandler.lastEventSequence * 522692469;
						int cursorY = MouseInputHandler.lastModifiers * -136891291;
						// dx and dy are the cursor position less the start offsets.
						int dx = cursorX - startOffset;
						int dy = cursorY - endOffset;
						// keep the dragged widget inside its parent
						if (dx < matchStart) {
							if (guard <= 0)
								throw new IllegalStateException();
							dx = matchStart;
						}
						int leftA = widget.width;
						int leftB = parent.width;
						// dx is clamped to the range from matchStart to matchStart plus the parent
						// width less the widget width, so with matchStart 10, parent width 200 and
						// widget width 50 it stays within 10 to 160.
						if (leftA * (-496094781) + dx > leftB * (-496094781) + matchStart) {
							if (guard <= 0)
								throw new IllegalStateException();
							dx = leftB * (-496094781) + matchStart - leftA * (-496094781);
						}
						if (dy < matchEnd) {
							if (guard <= 0)
								throw new IllegalStateException();
							dy = matchEnd;
						}
						int topA = widget.height;
						int topB = parent.height;
						if (topA * (-1048431289) + dy > matchEnd + topB * (-1048431289)) {
							if (guard <= 0)
								throw new IllegalStateException();
							dy = topB * (-1048431289) + matchEnd - topA * (-1048431289);
						}
						int relX = dx - hitStart;
						int relY = dy - hitEnd;
						int threshold = widget.dragThreshold * (1699505821);
						int refCount = state.getRefCount((byte) 3);
						// Once the reference count passes the drag delay, moving more than
						// threshold in any direction marks the state done, so with threshold 5 a
						// relX of 7, or a relX of 3 with a relY of -6, both mark it.
						if (refCount > widget.dragDelay * (26071379)) {
							if (guard <= 0)
								throw new IllegalStateException();
							if (relX <= threshold) {
								if (guard <= 0)
									throw new IllegalStateException();
								int negThreshold = -threshold;
								if (relX >= negThreshold) {
									if (guard <= 0)
										throw new IllegalStateException();
									if (relY <= threshold) {
										if (guard <= 0)
											return;
										if (relY < negThreshold) {
											if (guard <= 0)
												return;
											HighlightState.markDone(state, (byte) -90);
										}
									} else
										HighlightState.markDone(state, (byte) -90);
								} else
									HighlightState.markDone(state, (byte) -90);
							} else
								HighlightState.markDone(state, (byte) -90);
						}
						// Item coordinates are relative to the parent's content and include the
						// parent's scroll offsets.
						int itemX = dx - matchStart + parent.scrollX * (-1362387301);
						int itemY = dy - matchEnd + parent.scrollY * (-541859865);
						if (widget.dragHandler != null) {
							if (guard <= 0)
								throw new IllegalStateException();
							if (HighlightState.checkDone(state, (byte) 15)) {
								if (guard <= 0)
									return;
								// While dragging, the drag handler is called with the item
								// coordinates once the state is done.
								Rect.applyLimits(IntStack.create(widget, 786927005).withArgs(widget.dragHandler, (byte) 2).setX(itemX, (byte) 32).setY(itemY, -1942403802).build(-153551400), -1376769388);
							}
						}
						// When MouseInputHandler.eventCount scales to zero the drag ends: a finished drag
						// fires the drop handler and dropWidget on the current node, otherwise a
						// click is sent at the original press point, and the nodes are cleared in
						// both cases.
						if (MouseInputHandler.eventCount * (-1852300261) == 0) {
							if (guard <= 0)
								throw new IllegalStateException();
							if (HighlightState.checkDone(state, (byte) 95)) {
								if (guard <= 0)
									throw new IllegalStateException();
								if (widget.dropHandler != null) {
									if (guard <= 0)
										throw new IllegalStateException();
									Element2 formatter = IntStack.create(widget, 558435315).withArgs(widget.dropHandler, (byte) 2).setX(itemX, (byte) 16).setY(itemY, -1942403802).setTarget(state.getCurrentNode(1541943302), -1102002175).build(-153551400);
									scene.renderer.dispatchEvent(formatter, (byte) 11);
								}
								scene.renderer.dropWidget(widget, state.getCurrentNode(-1127395950), (byte) -123);
							} else
								scene.renderer.clickAt(hitStart + startOffset, endOffset + hitEnd, -1855836382);
							state.clearNodes(322296520);
						}
						return;
					} else {
						if (guard <= 0)
							throw new IllegalStateException();
					}
				}
				// For a selection that was not a matched hit, a press is sent only if it was held
				// beyond one count and never marked done, and input.getIndex is positive.
				if (state.getRefCount((byte) 3) > 1 && guard > 0) {
					if (!HighlightState.checkDone(state, (byte) 13)) {
						if (guard <= 0)
							throw new IllegalStateException();
						if (scene.input.getIndex(461377315) > 0) {
							if (guard <= 0)
								throw new IllegalStateException();
							scene.renderer.pressAt(startOffset + state.getHitStart(-2146503740), endOffset + state.getHitEnd(1887358424), (byte) 103);
						}
					}
					state.clearNodes(-734124037);
				}
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException from the drag logic is rethrown wrapped with a fixed label.
			throw MapRegion3.wrapException(exception, "px.ab()");
		}
	}

	public static void resetPendingKey(SceneRenderer2 scene, EntityLookup lookup) {
		if (scene == null)
			scene.resetPending(lookup);
		// This follows the same check, release and overwrite pattern as clearPendingFlag.
		int resetValue = lookup.resetKey;
		if (-1661773967 * resetValue != -1) {
			lookup.clearGroup(resetValue * -1661773967, 1168152495);
			lookup.resetKey = -1986038161;
		}
	}

   // guard must always be 173905500; any other value aborts the pass
   public static void renderLocs(SceneRenderer2 scene, ByteStream[] nodes, int startIndex, int endIndex, int plane, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX,
                                 int originY, EntityLookup world, int currentTime, SceneRegistry registry, int guard) {
      if(scene == null) {
         scene.drawEntities(nodes, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, world, startIndex, registry, startIndex);
      }

      // Runs once per call, recursive calls included, before the blocked flag and key state are
      // read and before any node in the range is processed; it receives the same range, clip box
      // and origin as the loop.
      scene.shiftWidgetGroup(nodes, startIndex, endIndex, plane, layer, clipLeft, clipTop, clipRight, clipBottom, originX, originY, world, currentTime, registry);

      try {
         // Read once for the whole pass and reused; while it is true, hide, showAt, the hover
         // sprite and the hover state update are all suppressed.
         boolean blocked = scene.input.containsValue(2124267125);
         // Key state is sampled once so every action row, modifier test and key-down or key-up
         // entry in this pass sees the same snapshot.
         Input keyState = scene.context.getInput(-1007423437);

         // endIndex is inclusive, so the child recursion passes children.length - 1; an endIndex
         // past the array end raises an index exception that the catch below wraps, and endIndex
         // below startIndex processes nothing.
         for(int index = startIndex; index <= endIndex; ++index) {
            if(guard != 173905500) {
               throw new IllegalStateException();
            }

            // A node is processed only if it is non-null, its plane and layer (each read through
            // its multiplier) equal the arguments, and world.canReachTile accepts it; every other
            // node is passed over silently.
            ByteStream node = nodes[index];
            if(node == null) {
               if(guard != 173905500) {
                  throw new IllegalStateException();
               }
            } else if(node.groupId * 61604081 == plane) {
               if(layer != node.uid * -2060351355) {
                  if(guard != 173905500) {
                     throw new IllegalStateException();
                  }
               } else if(world.canReachTile(node, (byte)-113)) {
                  // A dynamic node is skipped for the whole pass when world.isTileOpen reports
                  // true, before any layout or input handling is done for it.
                  if(node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(world.isTileOpen(node, (byte)78)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                        continue;
                     }
                  } else if(node.type * 31744659 == 0) {
                     if(guard != 173905500) {
                        return;
                     }

                     if(!world.getActionQueue((byte)-85).isOwnerChecked(node, -1770109259)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(world.isTileOpen(node, (byte)27)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                  }

                  // Kinds 11 and 12 get extra per-pass work before layout; every other kind falls
                  // straight through to the rectangle computation.
                  int kind = node.kind;
                  if(11 == kind * 31744659) {
                     if(guard != 173905500) {
                        return;
                     }

                     // The slot count from the context is passed to canMoveTo; only when it
                     // succeeds does the node get its layout applied or its model entry added.
                     if(node.canMoveTo(world, scene.context.getSlotCount(791225013), 898779493)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(node.isInteractive((byte)51)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           // Layout of the children runs first, then the slot model's tile is set
                           // from the same model's region, so the tile reflects the layout just
                           // applied.
                           InputSampler.applyLayout(node.children, node, true, world, registry, (byte)-126);
                           node.getSlotModel(-1157267355).withSize(-1203513497).setTile(3, node.getSlotModel(-1219975890).getRegion((byte)-91), -1584949759);
                        }

                        // The model entry is added whether or not the node is interactive, as long
                        // as canMoveTo succeeded and a model is present.
                        if(node.model != null) {
                           registry.addEntity(IntStack.create(node, 1600339812).withModel(node.model, (byte)2).build(-153551400), 2000481282);
                        }
                     }
                  } else if(kind * 31744659 == 12) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     // Kind 12 nodes are updated against the world every pass; no other kind takes
                     // this path.
                     ByteStream.updateEntity(node, world, 1430569068);
                  }

                  // x and y are the node's unclipped screen position: origin plus offset, each
                  // offset read through its multiplier; later relative coordinates are measured
                  // from them.
                  int x = originX + node.x * 158146177;
                  int y = originY + node.y * -2027800529;
                  int right;
                  int bottom;
                  int left;
                  int top;
                  // Kind 9 builds its box from two corners, (x, y) and (x + width, y + height),
                  // with width and height possibly negative. The two corners are sorted so that
                  // left <= right and top <= bottom. Example: x = 100, width = -20 gives left = 80
                  // and right = 100, while width = 20 gives left = 100 and right = 120.
                  if(9 == node.type * 31744659) {
                     if(guard != 173905500) {
                        return;
                     }

                     left = node.width * -496094781 + x;
                     top = node.height * -1048431289 + y;
                     if(left < x) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        right = x;
                     } else {
                        right = left;
                        left = x;
                     }

                     if(top < y) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        bottom = y;
                     } else {
                        bottom = top;
                        top = y;
                     }

                     // Both ends are made exclusive by adding one, so the span covers both corner
                     // pixels; in the width = -20 example right becomes 101, a span of 21 columns.
                     ++right;
                     ++bottom;
                     // The sorted box is then intersected with the clip box: left and top are
                     // raised to clipLeft and clipTop, and right and bottom are lowered to
                     // clipRight and clipBottom.
                     if(left > clipLeft) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        left = clipLeft;
                     }

                     if(top > clipTop) {
                        if(guard != 173905500) {
                           return;
                        }
                     } else {
                        top = clipTop;
                     }

                     if(right >= clipRight) {
                        right = clipRight;
                     }

                     if(bottom >= clipBottom) {
                        bottom = clipBottom;
                     }
                  } else {
                     // All other kinds use a half-open box from (x, y) of size width by height,
                     // intersected with the clip box. Example: x = 50, width = 100, clipLeft = 0,
                     // clipRight = 120 gives left = 50 and right = 120. A box lying wholly outside
                     // the clip ends up with left >= right or top >= bottom.
                     right = node.width * -496094781 + x;
                     bottom = node.height * -1048431289 + y;
                     if(x > clipLeft) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        left = x;
                     } else {
                        left = clipLeft;
                     }

                     if(y > clipTop) {
                        if(guard != 173905500) {
                           return;
                        }

                        top = y;
                     } else {
                        top = clipTop;
                     }

                     if(right < clipRight) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        right = clipRight;
                     }

                     if(bottom < clipBottom) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        bottom = clipBottom;
                     }
                  }

                  // The selection state is told about every node that passes the filters, clipped
                  // or not, using the unclipped x and y.
                  world.getSelectionState(1562438040).tryHit(node, x, y, -830235302);
                  int highlighted;
                  // highlighted is 1 for a flagged node when the world's selectedCount is 0, or when
                  // mode 2 or 3 matches seedValue against entityId. Any other mode, and every
                  // unflagged node, gives 0.
                  if(node.flagged) {
                     int mode = world.selectedCount * 1640683299;
                     if(mode != 0) {
                        if(mode != 2) {
                           if(mode != 3 || world.seedValue * 934880579 != node.id * 1907556135) {
                              highlighted = 0;
                           } else {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              highlighted = 1;
                           }
                        } else if(node.id * 1907556135 >>> 16 != world.seedValue * 934880579) {
                           highlighted = 0;
                        } else {
                           if(guard != 173905500) {
                              return;
                           }

                           highlighted = 1;
                        }
                     } else {
                        highlighted = 1;
                     }
                  } else {
                     highlighted = 0;
                  }

                  // A dynamic node with no highlight is dropped once its clipped box is empty. A
                  // highlighted node goes on, so its actions keep running even when fully clipped.
                  if(highlighted == 0 && node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(left >= right) {
                        continue;
                     }

                     if(guard != 173905500) {
                        return;
                     }

                     if(top >= bottom) {
                        if(guard != 173905500) {
                           return;
                        }
                        continue;
                     }
                  }

                  // For dynamic nodes a cursor inside the clipped box has a side effect before any
                  // drawing. For solid nodes it disposes registry entities and clears the
                  // selection; for opaque nodes that are not solid it purges the registry.
                  if(node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(node.isSolid) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left && scene.viewport.getCursorY(-1849222132) >= top) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1717812769) < bottom) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 // Disposal comes before the selection is cleared, and the
                                 // renderer is hidden only when the pass is not blocked.
                                 SceneRegistry.disposeEntities(registry, -235897174);
                                 world.getSelectionState(1760658038).clearNodes(1995790663);
                                 if(!blocked) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    scene.renderer.hide((byte)0);
                                 }
                              }
                           }
                        }
                     } else if(node.isOpaque) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(scene.viewport.getCursorY(-1870782522) >= top) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right && scene.viewport.getCursorY(-1634706536) < bottom) {
                                 // The purge runs for every opaque node under the cursor, with no
                                 // check on blocked.
                                 registry.purgeEntities(757123443);
                              }
                           }
                        }
                     }
                  }

                  // The pick point defaults to the cursor, but when the viewport reports any
                  // nonzero pending-move state the drag target is used for the hovered test and
                  // for the later showAt and drawWidget calls.
                  int mouseX = RenderNode2.getCursorX(scene.viewport, (byte)6);
                  int mouseY = scene.viewport.getCursorY(-1996965288);
                  if(scene.viewport.hasPendingMove(797552692) != 0) {
                     if(guard != 173905500) {
                        return;
                     }

                     mouseX = scene.viewport.getTargetX(1542728210);
                     mouseY = scene.viewport.getTargetY((byte)110);
                  }

                  boolean hovered;
                  // hovered uses the same half-open test as the box: left and top inclusive, right
                  // and bottom exclusive. With left = 50 and right = 120, x = 119 hits and x = 120
                  // misses.
                  if(mouseX >= left) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(mouseY >= top) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(mouseX < right) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(mouseY < bottom) {
                              if(guard != 173905500) {
                                 return;
                              }

                              hovered = true;
                           } else {
                              hovered = false;
                           }
                        } else {
                           hovered = false;
                        }
                     } else {
                        hovered = false;
                     }
                  } else {
                     hovered = false;
                  }

                  // Widget type 1337 and type 1338 are handled entirely in their own branches.
                  // Neither reaches the action table, the dynamic input handling or the container
                  // recursion in the final else.
                  int widgetType = node.widgetType;
                  if(1337 == widgetType * 878290621) {
                     if(guard != 173905500) {
                        return;
                     }

                     // The type 1337 overlay appears only when acceptsShort rejects its argument,
                     // the pass is not blocked and the pick point is over the node; showAt
                     // receives the pick point and the clipped top-left corner.
                     if(!scene.input.acceptsShort((short)218)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(!blocked) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(hovered) {
                              if(guard != 173905500) {
                                 return;
                              }

                              scene.renderer.showAt(mouseX, mouseY, left, top, (short)8103);
                           }
                        }
                     }
                  } else if(1338 == widgetType * 878290621) {
                     // Type 1338 hands the node and its unclipped position to handleMinimapClick
                     // and does nothing else this pass.
                     StartSongTask.handleMinimapClick(node, x, y, -473436933);
                  } else {
                     if(1400 == widgetType * 878290621) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // Type 1400 is drawn every pass with the pick point, hovered flag and
                        // unclipped size; the hover and cursor calls below add to this for the
                        // same type.
                        scene.context.getCanvas(605990288).handleMouse(mouseX, mouseY, hovered, x, y, node.width * -496094781, node.height * -1048431289, 1342919028);
                     }

                     // Hover feedback: type 1400 nodes update the canvas hover state with their
                     // geometry and the pick point, and all other types draw their sprite. Both
                     // need the pass to be unblocked and the node to be hovered.
                     if(!blocked) {
                        if(guard != 173905500) {
                           return;
                        }

                        if(hovered) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(1400 == node.contentType * 878290621) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              MouseState.handleWorldMapInput(scene.context.getCanvas(-1923610672), x, y, node.width * -496094781, node.height * -1048431289, mouseX, mouseY, (byte)12);
                           } else {
                              scene.renderer.drawSprite(node, 205824554);
                           }
                        }
                     }

                     // Key-bound actions run only for highlighted nodes. Each row of actionTable
                     // is one action; its keys are scanned in order, and flagsTable, durations,
                     // timers and baseTimers are indexed in parallel by the same actionIndex.
                     if(highlighted != 0) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        int actionIndex = 0;
                        while(true) {
                           byte[][] actionTable = node.actionTable;
                           if(actionIndex >= actionTable.length) {
                              break;
                           }

                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(guard != 173905500) {
                              return;
                           }

                           // active: the action stays armed; fire: every key condition of the action holds
                           int active;
                           int fire;
                           // The labelled block lets the first qualifying key leave with fire = 1
                           // at once; a null row and a row with no qualifying key both fall out
                           // with fire = 0.
                           scan: {
                              if(actionTable[actionIndex] != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int keyIndex = 0;
                                 active = 0;
                                 while(true) {
                                    byte[] keys = node.actionTable[actionIndex];
                                    if(keyIndex >= keys.length) {
                                       break;
                                    }

                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    // keyHeld consults the key state only once timers exist.
                                    // Before the first firing allocates them, only a key present
                                    // in the context IntStack can start an action.
                                    boolean keyHeld = node.timers != null ? keyState.isKeyDown(keys[keyIndex], (byte)-12) : false;
                                    IntStack intStack = scene.context.getIntStack((short)32019);
                                    byte key = node.actionTable[actionIndex][keyIndex];
                                    checkKey: {
                                       // A key counts only if it is in the context IntStack or
                                       // currently held; otherwise checkKey is left and the next
                                       // key in the row is tried with active unchanged.
                                       if(!intStack.containsValueChecked(key, 1350047481)) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          if(!keyHeld) {
                                             break checkKey;
                                          }

                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }
                                       }

                                       int[] timers = node.timers;
                                       // A pending timer later than currentTime marks the action
                                       // active and, through the unlabelled break, ends the whole
                                       // key scan with fire = 0. The test is strict, so at
                                       // currentTime equal to the timer the action can fire again.
                                       if(timers != null && timers[actionIndex] > currentTime) {
                                          active = 1;
                                          break;
                                       }

                                       // A nonzero flags byte adds modifier conditions to the key.
                                       // Each failed condition sets active = 1 and moves on to the
                                       // next key, so the action stays armed without firing. A
                                       // zero byte fires immediately.
                                       byte flags = node.flagsTable[actionIndex][keyIndex];
                                       if(flags != 0) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          // Bit 8 rejects the key when any of keys 86, 82 or 81 is
                                          // down.
                                          if((flags & 8) != 0) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(keyState.isKeyDown(86, (byte)-70) || keyState.isKeyDown(82, (byte)-44)) {
                                                active = 1;
                                                break checkKey;
                                             }

                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(keyState.isKeyDown(81, (byte)102)) {
                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          // Bits 2, 1 and 4 each require key 86, 82 or 81
                                          // respectively to be down. A set bit whose key is up
                                          // rejects the key, so for example flags 3 needs both 86
                                          // and 82 held.
                                          if((flags & 2) != 0) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(!keyState.isKeyDown(86, (byte)-48)) {
                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          if((flags & 1) != 0) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(!keyState.isKeyDown(82, (byte)75)) {
                                                if(guard != 173905500) {
                                                   return;
                                                }

                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          if((flags & 4) != 0 && !keyState.isKeyDown(81, (byte)-126)) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             active = 1;
                                             break checkKey;
                                          }
                                       }

                                       // Every condition held for this key, so the action fires
                                       // and stays armed; the scan block is left at once and later
                                       // keys are not examined.
                                       fire = 1;
                                       active = 1;
                                       break scan;
                                    }

                                    ++keyIndex;
                                 }

                                 // All keys were examined without firing; active keeps whatever
                                 // the loop set, 1 if any key was blocked by its timer or its
                                 // modifiers.
                                 fire = 0;
                              } else {
                                 fire = 0;
                                 active = 0;
                              }
                           }

                           if(fire != 0) {
                              if(guard != 173905500) {
                                 return;
                              }

                              // Rows 0 to 9 show text numbered from 1, so row 0 shows 1. Row 10
                              // clears texts and draws a panel instead. Rows above 10 display
                              // nothing but still update their timers below.
                              if(actionIndex < 10) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 scene.renderer.showText(actionIndex + 1, node.id * 1907556135, node.childIndex * 2057272963, node.itemId * 2135834159, "", (byte)1);
                              } else if(actionIndex == 10) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 scene.renderer.clearTexts(304864956);
                                 String name = world.getTileName(node, (byte)30);
                                 if(name == null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    // The tile name is optional; null falls back to
                                    // Config2.DEFAULT_NAME so drawPanel always gets a non-null
                                    // name.
                                    name = Config2.DEFAULT_NAME;
                                 }

                                 // The label is node.name followed by the toHexColor result for
                                 // 16777215; the panel's group index comes from the tile flags
                                 // through ResourceCache.groupIndex.
                                 String label = node.name + Element2.toHexColor(16777215, 236073507);
                                 int tileFlags = world.getTileFlags(node, -1823875265);
                                 scene.renderer.drawPanel(node.id * 1907556135, node.childIndex * 2057272963, ResourceCache.groupIndex(tileFlags, 1339014285), node.itemId * 2135834159, name, label, 1900313364);
                              }

                              // durations is read before the timer arrays exist; it must have an
                              // entry for every row that can fire.
                              int duration = node.durations[actionIndex];
                              if(node.timers == null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 // Both timer arrays are created lazily on the first firing, sized
                                 // to actionTable.length so any row index is valid; baseTimers
                                 // starts as all zeros and nothing here writes to it.
                                 node.timers = new int[node.actionTable.length];
                              }

                              if(node.baseTimers == null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.baseTimers = new int[node.actionTable.length];
                              }

                              // The first repeat adds the base delay. Example: currentTime 1000,
                              // duration 30, baseTimers 20 and a zero timer give 1050. At 1050 the
                              // timer is nonzero, so the next firing sets 1080.
                              if(duration != 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int[] timers = node.timers;
                                 if(timers[actionIndex] == 0) {
                                    if(guard != 173905500) {
                                       return;
                                    }

                                    timers[actionIndex] = node.baseTimers[actionIndex] + (duration + currentTime);
                                 } else {
                                    timers[actionIndex] = duration + currentTime;
                                 }
                              } else {
                                 // A zero duration stores Integer.MAX_VALUE, which is never below
                                 // currentTime, so the action fires once and then stays blocked
                                 // until its keys are released and the timer is reset below.
                                 node.timers[actionIndex] = Integer.MAX_VALUE;
                              }
                           }

                           // An action left inactive for a pass has its timer reset to 0, so the
                           // next press fires at once and the following repeat adds the base delay
                           // again.
                           if(active == 0) {
                              if(guard != 173905500) {
                                 return;
                              }

                              int[] timers = node.timers;
                              if(timers != null) {
                                 timers[actionIndex] = 0;
                              }
                           }

                           ++actionIndex;
                        }
                     }

                     // Dynamic nodes next get mouse handling: the cursor, held-button and
                     // drag-target tests, registry entries for state changes, and event-driven
                     // models.
                     if(node.dynamic) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // cursorInside repeats the hovered test with the live cursor rather than
                        // the pick point, so a pending drag does not move it.
                        boolean cursorInside;
                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(scene.viewport.getCursorY(-1882523602) >= top) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(scene.viewport.getCursorY(-1932880598) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    cursorInside = true;
                                 } else {
                                    cursorInside = false;
                                 }
                              } else {
                                 cursorInside = false;
                              }
                           } else {
                              cursorInside = false;
                           }
                        } else {
                           cursorInside = false;
                        }

                        // heldInside requires cursorInside and a viewport state of 1, or of 4
                        // while input is not hidden; any other state code leaves it false even
                        // over the node.
                        boolean heldInside;
                        held: {
                           if(scene.viewport.getState(-671732692) != 1) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.isHidden((byte)26)) {
                                 heldInside = false;
                                 break held;
                              }

                              if(guard != 173905500) {
                                 return;
                              }

                              if(scene.viewport.getState(1204297025) != 4) {
                                 heldInside = false;
                                 break held;
                              }
                           }

                           if(cursorInside) {
                              heldInside = true;
                           } else {
                              heldInside = false;
                           }
                        }

                        RenderNode2 viewport = scene.viewport;
                        // targetInside applies the same rule to the pending-move code, 1 or 4
                        // while input is not hidden, and then tests the drag target against the
                        // clipped box.
                        boolean targetInside;
                        target: {
                           if(viewport.hasPendingMove(-926545173) != 1) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.isHidden((byte)40)) {
                                 targetInside = false;
                                 break target;
                              }

                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.hasPendingMove(451836587) != 4) {
                                 targetInside = false;
                                 break target;
                              }

                              if(guard != 173905500) {
                                 return;
                              }
                           }

                           if(scene.viewport.getTargetX(1937339119) >= left && scene.viewport.getTargetY((byte)75) >= top) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(scene.viewport.getTargetX(1970696779) < right) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(scene.viewport.getTargetY((byte)97) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    targetInside = true;
                                 } else {
                                    targetInside = false;
                                 }
                              } else {
                                 targetInside = false;
                              }
                           } else {
                              targetInside = false;
                           }
                        }

                        // A drag landing on the node goes to handleDrag with the target relative
                        // to the unclipped corner. Example: target 130 and x = 100 pass 30. The
                        // overlay is flushed only when handleDrag returns true.
                        if(targetInside) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(!scene.input.containsValue(2097639697)) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(EntityLookup.tryTileAction(world, node, scene.viewport.getTargetX(1408116902) - x, scene.viewport.getTargetY((byte)123) - y, 22686957)) {
                                 scene.renderer.flushOverlay(4187953);
                              }
                           }
                        }

                        // Nodes with a trail post packets with coordinates relative to x and y:
                        // code 0 for a drag target inside the box and code 1 for a held button
                        // inside it. Both can be posted in the same pass.
                        if(node.hasTrail(1717656327)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(targetInside) {
                              if(guard != 173905500) {
                                 return;
                              }

                              SceneRegistry.removeEffectStatic(registry, new ActionPacket(0, MouseInputHandler.lastEventSequence * 522692469 - x, MouseInputHandler.lastModifiers * -136891291 - y, node), (short)128);
                           }

                           if(heldInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              SceneRegistry.removeEffectStatic(registry, new ActionPacket(1, MouseInputHandler.lastEventSequence * 522692469 - x, MouseInputHandler.lastModifiers * -136891291 - y, node), (short)128);
                           }
                        }

                        // Type 1400 draws its cursor with two combined flags; heldInside and
                        // targetInside are each ANDed with cursorInside first.
                        if(node.contentType * 878290621 == 1400) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           scene.context.getCanvas(-1787613547).handleButtons(mouseX, mouseY, cursorInside & heldInside, cursorInside & targetInside, 1875875464);
                        }

                        // When the world state is empty and another node holds the hover, the
                        // selection drops this node if the cursor is inside and its tile flags
                        // pass checkFlags. This happens before the node is added back below.
                        if(world.isHighlightActive(200589264)) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(world.getHoverTile((short)26488) != node) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(cursorInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(ListEntry.checkFlags(world.getTileFlags(node, -1823875265), 1316833099)) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    world.getSelectionState(947789184).setCurrentNode(node, -625753369);
                                 }
                              }
                           }
                        }

                        // addTile runs every pass for each dynamic node, so the removal above only
                        // changes the order of entries, not whether the node is present.
                        world.getSelectionState(1516437166).tryMatch(node, x, y, -946637428);
                        // Nodes in the scene turn state changes into registry entries. The hidden
                        // and pressed fields record the previous pass's state so that enter, exit,
                        // down and leave entries fire once per transition.
                        if(node.inScene) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              // Hover entries need a nonzero viewport selection, which is also
                              // written as the entry's y value.
                              if(scene.viewport.getSelection((byte)1) != 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(node.hoverModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 18901758).withFlag(true, 1163511177).withModel(node.hoverModel, (byte)2).withY(scene.viewport.getSelection((byte)1), -1942403802).build(-153551400), 2130328297);
                                 }
                              }
                           }

                           // All three input flags are cleared when the world state is empty, and
                           // also when input contains its value; they survive only when the state
                           // is not empty and input reports false.
                           if(!world.isHighlightActive(1908927192)) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.containsValue(1803863220)) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 cursorInside = false;
                                 targetInside = false;
                                 heldInside = false;
                              }
                           } else {
                              cursorInside = false;
                              targetInside = false;
                              heldInside = false;
                           }

                           // A drag target over a visible node marks it hidden and adds the select
                           // entry at the click position relative to x and y. Without heldInside,
                           // the exit check below unhides it again in the same pass.
                           if(!node.hidden) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(targetInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.hidden = true;
                                 if(node.selectModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 785975163).withFlag(true, 1163511177).withModel(node.selectModel, (byte)2).withX(MouseInputHandler.lastReleaseCount * -98652433 - x, (byte)37).withY(MouseInputHandler.lastPressType * -1702000847 - y, -1942403802).build(-153551400), 2106734667);
                                 }
                              }
                           }

                           if(node.hidden) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(heldInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(node.focusModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 1626013653).withFlag(true, 1163511177).withModel(node.focusModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)36).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 2121213231);
                                 }
                              }
                           }

                           // Leaving the held state clears hidden and removes the exit entry; the
                           // entry is rebuilt here with its own settings rather than taken from an
                           // earlier pass.
                           if(node.hidden && !heldInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              node.hidden = false;
                              if(node.exitModel != null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 SceneRegistry.removeEntityStatic(registry, IntStack.create(node, 1470990211).withFlag(true, 1163511177).withModel(node.exitModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)89).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), (byte)-30);
                              }
                           }

                           if(heldInside && node.enterModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              registry.addEntity(IntStack.create(node, 1972719468).withFlag(true, 1163511177).withModel(node.enterModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)99).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 1835071596);
                           }

                           // The first pass with the cursor inside sets pressed and adds the down
                           // entry. The up check that follows then also sees pressed and
                           // cursorInside, so that pass adds both entries.
                           if(!node.pressed && cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              node.pressed = true;
                              if(node.downModel != null) {
                                 registry.addEntity(IntStack.create(node, 1241501780).withFlag(true, 1163511177).withModel(node.downModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)89).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 2114458153);
                              }
                           }

                           if(node.pressed && cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.upModel != null) {
                                 registry.addEntity(IntStack.create(node, 632743442).withFlag(true, 1163511177).withModel(node.upModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)54).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 1853842568);
                              }
                           }

                           // pressed is cleared on the first pass with the cursor outside, and the
                           // leave entry is removed at the same time.
                           if(node.pressed) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(!cursorInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.pressed = false;
                                 if(node.leaveModel != null) {
                                    SceneRegistry.removeEntityStatic(registry, IntStack.create(node, 678404468).withFlag(true, 1163511177).withModel(node.leaveModel, (byte)2).withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte)113).withY(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802).build(-153551400), (byte)-106);
                                 }
                              }
                           }

                           // The idle entry is queued on every pass for in-scene nodes, whatever
                           // the input state.
                           if(node.idleModel != null) {
                              registry.stageEntityRemoval(IntStack.create(node, 1971056102).withModel(node.idleModel, (byte)2).build(-153551400), (byte)8);
                           }

                           EventBuffer events = scene.context.getEvents(-415939540);
                           if(node.clickModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              // Click entries track a counter. When it has advanced past
                              // prevClickId, event values between the two are scanned for any id
                              // in seenIds, and the first match adds one entry. Example: prev 10,
                              // counter 15 scans indices 10 to 14; with no match nothing is added.
                              if(events.getVarCount(-1672200816) > node.countA * -250185037) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(node.seenIds != null) {
                                    int counter = events.getVarCount(-1389239809);
                                    int prevClickId = node.prevClickId;
                                    // A gap of more than 32 skips the scan and adds the entry
                                    // unconditionally, as does a null seenIds. Example: prev 10
                                    // and counter 50 add it directly.
                                    if(counter - prevClickId * -250185037 <= 32) {
                                       int eventIndex = prevClickId * -250185037;
                                       clickIds: while(eventIndex < events.getVarCount(-1868517168)) {
                                          int value = events.getVarAt(eventIndex, (byte)-46);
                                          int seenIndex = 0;
                                          while(true) {
                                             int[] seenIds = node.seenIds;
                                             if(seenIndex >= seenIds.length) {
                                                ++eventIndex;
                                                break;
                                             }

                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(seenIds[seenIndex] == value) {
                                                if(guard != 173905500) {
                                                   return;
                                                }

                                                registry.addEntity(IntStack.create(node, 2068034763).withModel(node.clickModel, (byte)2).build(-153551400), 2055759114);
                                                break clickIds;
                                             }

                                             ++seenIndex;
                                          }
                                       }
                                    } else {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       registry.addEntity(IntStack.create(node, 2064273695).withModel(node.clickModel, (byte)2).build(-153551400), 2020273197);
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2064273695).withModel(node.clickModel, (byte)2).build(-153551400), 2020273197);
                                 }

                                 // prevClickId advances to the current counter even when the scan
                                 // found no match, so those events are never examined again. It is
                                 // written through a constant factor, and the read above uses a
                                 // different one, so keep the two together when editing.
                                 node.countA = events.getVarCount(-1334063629) * -474561413;
                              }
                           }

                           // Menu entries follow the click pattern with the marker counter, slot
                           // values and seenKeys, the same 32-event window and their own
                           // prevHoverId.
                           if(node.menuModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(events.getInventoryCount((byte)0) > node.countB * -843992189) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(node.seenKeys != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    int marker = events.getInventoryCount((byte)0);
                                    int prevHoverId = node.prevHoverId;
                                    if(marker - prevHoverId * -843992189 <= 32) {
                                       int eventIndex = prevHoverId * -843992189;
                                       hoverIds: while(eventIndex < events.getInventoryCount((byte)0)) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          int slot = events.getInventoryAt(eventIndex, 566053487);
                                          int seenIndex = 0;
                                          while(true) {
                                             int[] seenKeys = node.seenKeys;
                                             if(seenIndex >= seenKeys.length) {
                                                ++eventIndex;
                                                break;
                                             }

                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(seenKeys[seenIndex] == slot) {
                                                registry.addEntity(IntStack.create(node, 847299182).withModel(node.menuModel, (byte)2).build(-153551400), 2129209601);
                                                break hoverIds;
                                             }

                                             ++seenIndex;
                                          }
                                       }
                                    } else {
                                       registry.addEntity(IntStack.create(node, 2001948760).withModel(node.menuModel, (byte)2).build(-153551400), 1894509411);
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2001948760).withModel(node.menuModel, (byte)2).build(-153551400), 1894509411);
                                 }

                                 node.countB = events.getInventoryCount((byte)0) * -1543408853;
                              }
                           }

                           // Extra entries repeat the pattern with the total counter, quantities
                           // and seenLinks, tracked in prevMenuId.
                           if(node.extraModel != null && events.getStatCount(-1303757700) > node.countC * -999711841) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.seenLinks != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int total = events.getStatCount(-1303757700);
                                 int prevMenuId = node.prevMenuId;
                                 if(total - prevMenuId * -999711841 <= 32) {
                                    int eventIndex = prevMenuId * -999711841;
                                    menuIds: while(eventIndex < events.getStatCount(-1303757700)) {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       int quantity = events.getStatAt(eventIndex, 1252285378);
                                       int seenIndex = 0;
                                       while(true) {
                                          int[] seenLinks = node.seenLinks;
                                          if(seenIndex >= seenLinks.length) {
                                             ++eventIndex;
                                             break;
                                          }

                                          if(seenLinks[seenIndex] == quantity) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             registry.addEntity(IntStack.create(node, 1251321581).withModel(node.extraModel, (byte)2).build(-153551400), 1981249166);
                                             break menuIds;
                                          }

                                          ++seenIndex;
                                       }
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2023060552).withModel(node.extraModel, (byte)2).build(-153551400), 1863333297);
                                 }
                              } else {
                                 registry.addEntity(IntStack.create(node, 2023060552).withModel(node.extraModel, (byte)2).build(-153551400), 1863333297);
                              }

                              node.countC = events.getStatCount(-1303757700) * 552124511;
                           }

                           // Eight counters are each compared against the one shared prevLootId,
                           // with no id filter. Each that has moved past it adds its model's
                           // entry, so one pass can add several.
                           if(events.getChatCycle(-865872867) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(node.trailModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 346610201).withModel(node.trailModel, (byte)2).build(-153551400), 1777778531);
                              }
                           }

                           if(events.getFriendCycle(-985489760) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.aimModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 407301738).withModel(node.aimModel, (byte)2).build(-153551400), 1909023165);
                              }
                           }

                           if(EventBuffer.getClanCycle(events, (short)-31714) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.castModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 346684850).withModel(node.castModel, (byte)2).build(-153551400), 1925984037);
                              }
                           }

                           if(events.getStockCycle(-1350164354) > node.prevLootId * -526595891 && node.lootModel != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              registry.addEntity(IntStack.create(node, 640899007).withModel(node.lootModel, (byte)2).build(-153551400), 2128528521);
                           }

                           if(events.getMiscCycle(210432467) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.buffModel != null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 registry.addEntity(IntStack.create(node, 223237309).withModel(node.buffModel, (byte)2).build(-153551400), 1934278858);
                              }
                           }

                           if(EventBuffer.getPlayerCycle(events, 1610121290) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.debuffModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 2069374822).withModel(node.debuffModel, (byte)2).build(-153551400), 2053111890);
                              }
                           }

                           if(EventBuffer.getClanSettingsCycle(events, -642412578) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.bumpModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 991299731).withModel(node.bumpModel, (byte)2).build(-153551400), 1873944187);
                              }
                           }

                           if(EventBuffer.getClanChannelCycle(events, 2076152002) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(node.wallModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 936653286).withModel(node.wallModel, (byte)2).build(-153551400), 1921989691);
                              }
                           }

                           // prevLootId becomes the stamp only after all eight comparisons, so
                           // every counter is measured against the value stored by the previous
                           // pass.
                           node.prevLootId = events.getCycle((short)17914) * -662674427;
                           // One action entry is added for each slot of a second IntStack from the
                           // context, carrying that slot's value and second value.
                           if(node.actionModel != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              IntStack intStack = scene.context.getIntStack((short)31474);

                              for(int slot = 0; slot < intStack.getSize(1164344358); ++slot) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 1218655296).withModel(node.actionModel, (byte)2).withIndex(intStack.getValueChecked(slot, 2101096164), (byte)-1).withCount(intStack.getSecondAt(slot, Integer.MAX_VALUE), (byte)-46).build(-153551400), 2050585184);
                              }
                           }

                           // One entry per key currently down is added with fontData, and one per
                           // key released with fontsB, both from the key state snapshot taken at
                           // the start of the pass.
                           if(node.fontData != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              int[] keysDown = keyState.getKeysDown(1265985457);

                              for(int keyIndex = 0; keyIndex < keysDown.length; ++keyIndex) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 1979297900).withModel(node.fontData, (byte)2).withIndex(keysDown[keyIndex], (byte)-1).build(-153551400), 1867285825);
                              }
                           }

                           if(node.fontsB != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              int[] keysUp = keyState.getKeysUp(713050835);

                              for(int keyIndex = 0; keyIndex < keysUp.length; ++keyIndex) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 2001325040).withModel(node.fontsB, (byte)2).withIndex(keysUp[keyIndex], (byte)-1).build(-153551400), 1801965560);
                              }
                           }
                        }
                     }

                     // Non-dynamic nodes queue actions instead of registry entries. The continue
                     // statements here also skip the container recursion below, so such a node's
                     // children are visited only when the world state is not empty and input
                     // reports false.
                     if(!node.dynamic) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(world.isHighlightActive(-305571126)) {
                           continue;
                        }

                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(scene.input.containsValue(2077361679)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }

                        // Nothing is queued when targetIndex is negative and moveCount is zero;
                        // otherwise a cursor inside the box queues a tile.
                        queueAction: {
                           if(node.targetIndex * -871885357 < 0) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.moveCount * 1058998229 == 0) {
                                 break queueAction;
                              }
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1796290404) >= top) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    if(scene.viewport.getCursorY(-1719504983) < bottom) {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       if(node.targetIndex * -871885357 >= 0) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          // targetIndex indexes the same nodes array as this pass,
                                          // so the queued tile can be a different node from the
                                          // one hovered.
                                          world.getActionQueue((byte)-28).setOwnerChecked(nodes[node.targetIndex * -871885357], -1547575805);
                                       } else {
                                          world.getActionQueue((byte)47).setOwnerChecked(node, -2090010776);
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        // Kind 8 nodes under the cursor also queue a move, separate from the tile
                        // queued above.
                        if(8 == node.type * 31744659) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1690503185) >= top) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right && scene.viewport.getCursorY(-1976337661) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    world.getActionQueue((byte)-56).setCurrentChecked(node, 65280);
                                 }
                              }
                           }
                        }

                        // When minHeight exceeds height, clampScroll gets the right edge, top,
                        // both heights and the live cursor. Example: height 100 and minHeight 250
                        // call it; 100 and 80 do not.
                        int minHeight = node.minHeight;
                        int height = node.height;
                        if(minHeight * -676250851 > height * -1048431289) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           scene.clampScroll(node, node.width * -496094781 + x, y, height * -1048431289, minHeight * -676250851, RenderNode2.getCursorX(scene.viewport, (byte)6), scene.viewport.getCursorY(-1921639644), world, (byte)56);
                        }
                     }

                     // Containers recurse twice, once into a range of the same array and once into
                     // their children array. Each recursion is clipped to the container's
                     // rectangle and starts from its origin minus the anchor.
                     if(node.type * 31744659 == 0) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // The sourceX to sourceY range is re-walked with plane set to entityId and
                        // layer set to slot. Example: entityId 7, slot 2 and range 4 to 9 keep
                        // only nodes 4 to 9 whose plane is 7 and layer 2.
                        renderLocs(scene, nodes, -533887235 * node.firstChildIndex, 1589411981 * node.lastChildIndex, node.id * 1907556135, node.childIndex * 2057272963, left, top, right, bottom, x - node.scrollX * -1362387301, y - node.scrollY * -541859865, world, currentTime, registry, 173905500);
                        ByteStream[] children = node.children;
                        if(children != null) {
                           if(guard != 173905500) {
                              return;
                           }

                           // Children are matched with layer -1, so a child whose layer is
                           // anything else is skipped even though it sits in the container's own
                           // array.
                           renderLocs(scene, children, 0, children.length - 1, node.id * 1907556135, -1, left, top, right, bottom, x - node.scrollX * -1362387301, y - node.scrollY * -541859865, world, currentTime, registry, 173905500);
                        }

                        // A slot of -1 makes the container look up a pending entity by entityId;
                        // with none found, nothing more happens for this node.
                        if(-1 == node.childIndex * 2057272963) {
                           Entity entity = (Entity)NodeHashTable2.findNode(world.pendingQueue, node.id * 1907556135);
                           if(entity != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(entity.position * 1606439453 == 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 // The test uses the last event position, not the cursor. With
                                 // entity flags 0 and input reporting false, a hit clears registry
                                 // entries and the selection, and hides the renderer when the pass
                                 // is not blocked.
                                 if(MouseInputHandler.lastEventSequence * 522692469 >= left) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    if(MouseInputHandler.lastModifiers * -136891291 >= top) {
                                       if(guard != 173905500) {
                                          return;
                                       }

                                       if(MouseInputHandler.lastEventSequence * 522692469 < right) {
                                          if(guard != 173905500) {
                                             return;
                                          }

                                          if(MouseInputHandler.lastModifiers * -136891291 < bottom && !scene.input.containsValue(1985252351)) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             SceneRegistry.disposeEntities(registry, 1131451010);
                                             world.getSelectionState(426211721).clearNodes(1853441343);
                                             if(!blocked) {
                                                scene.renderer.hide((byte)-127);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }

                              // processLayer runs for every entity found, inside the box or not,
                              // with the entity's rotation and the container's rectangle and
                              // origin.
                              scene.processLayer(entity.layer * -1626020885, left, top, right, bottom, x, y, world, currentTime, registry, 367185025);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Normal completion; guard mismatches leave earlier through their own return or
         // IllegalStateException.
         return;
      } catch (RuntimeException exception) {
         // Any RuntimeException from the pass, including those from nested recursion or a guard
         // mismatch, is rethrown as whatever wrapException builds from it and the fixed tag.
         throw MapRegion3.wrapException(exception, "px.ad()");
      }
   }

    public static void drawLocations(SceneRenderer2 scene, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, EntityLookup lookup, int layer, SceneRegistry queue) {
        if (scene == null) {
            scene.moveEntity(groupId, groupId, lookup, queue);
            return;
        }

        // A group is rendered only once the lookup reports it ready; until then the call does
        // nothing.
        if (lookup.loadGroup(groupId, -886877743)) {
            ByteStream[] widgets = lookup.entries[groupId];
            // Covers every index from 0 to length-1, with -1 for both parent arguments, and passes
            // the clip rectangle and offsets through unchanged; an empty group gives the range 0
            // to -1.
            renderLocs(scene, widgets, 0, widgets.length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, lookup, layer, queue, 173905500);
        }
    }

    /**
     * Handles one call for a vertical scrollbar 16 pixels wide at (x, y), height pixels tall, over
     * content scrollHeight tall. A press on the top or bottom 16-pixel arrow steps scrollPos, and
     * a press on the track between them jumps the thumb to the pointer. A wheel turn over the bar,
     * or over the region widget.scrollWidth reaches to its left, scrolls.
     */
    public static void handleScrollDrag(SceneRenderer2 scene, ByteStream widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
        if (scene == null) {
            scene.dropPending(lookup);
        }

        // a drag already in progress widens the bar's hit area
        int dragMargin;
        if (lookup.paused) {
            dragMargin = 32;
        } else {
            dragMargin = 0;
        }

        // Cleared on every call, so the widened margin lasts only while consecutive calls keep
        // landing on the track.
        lookup.paused = false;
        boolean pressed = false;
        // A press counts when getMode returns 1, or when it returns 4 while input is not hidden;
        // && binds tighter than ||, so the isHidden test only guards the 4 case.
        if (scene.viewport.getMode(-75999001) == 1 || !scene.input.isHidden((byte) -61) && scene.viewport.getMode(-663107973) == 4) {
            pressed = true;
        }

        if (pressed) {
            // Top arrow: the 16 by 16 square at the bar's top-left corner.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                widget.scrollPos -= 1711803310;
            } else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height) {
                widget.scrollPos += 2096934005;
            } else if (mouseX >= x - dragMargin && mouseX < x + 16 + dragMargin && mouseY >= y + 16 && mouseY < height + y - 16) {
                int trackHeight = height - 32;
                // Thumb length is the track scaled by the visible fraction, with a floor of 8
                // pixels; scrollHeight must be nonzero or the division throws. Example: height 100
                // and scrollHeight 400 give trackHeight 68 and thumbHeight 68*100/400 = 17.
                int thumbHeight = trackHeight * height / scrollHeight;
                if (thumbHeight < 8) {
                    thumbHeight = 8;
                }

                // Centres the thumb on the pointer. Continuing the example with mouseY - y = 50:
                // thumbOffset is 50-16-8 = 26 and trackRange is 68-17 = 51, so the content offset
                // is 26*300/51 = 152 before the final constant factor. The result is not clamped
                // here, and a trackRange of 0 would throw.
                int thumbOffset = mouseY - y - 16 - thumbHeight / 2;
                int trackRange = trackHeight - thumbHeight;
                widget.scrollPos = thumbOffset * (scrollHeight - height) / trackRange * 2060999651;
                // Records the track drag so the next call uses the 32-pixel margin.
                lookup.paused = true;
            }
        }

        // Wheel scrolling is independent of the press handling and can apply in the same call; the
        // bottom edge is inclusive here (<=), unlike in the press tests.
        if (scene.viewport.getWheelDelta((byte) 1) != 0 && mouseX >= x - widget.scrollWidth * 989059908 && mouseY >= y && mouseX < x + 16 && mouseY <= y + height) {
            widget.scrollPos += scene.viewport.getWheelDelta((byte) 1) * 120287818;
        }

    }

    public static void submitAnimations(SceneRenderer2 scene, int groupId, EntityLookup lookup) {
        if (scene == null) {
            scene.fireWidgetLoaded(groupId, lookup);
            return;
        }

        // Group id -1 is rejected before the readiness check. Each widget with an eventTarget then
        // gets one entry, submitted in array order, and widgets without one are ignored.
        if (-1 != groupId && lookup.loadGroup(groupId, -386125927)) {
            ByteStream[] widgets = lookup.entries[groupId];

            for(int index = 0; index < widgets.length; ++index) {
                ByteStream widget = widgets[index];
                if (widget.eventTarget != null) {
                    Element2 event = IntStack.create(widget, 190458440).withTarget(widget.eventTarget, (byte) 2).build(-153551400);
                    scene.renderer.submit(event, 1289888198);
                }
            }

        }
    }

    /**
     * Runs one queued interaction against its target widget. A target with a non-negative
     * childIndex must still be that same object in its parent's children. After that, a type 11
     * widget with encodedX 0 gets sendAction if it contains the stored point, and a type 12 widget
     * is routed to its Menu2. A null item or null target does nothing.
     */
    public static void handleInventoryAction(SceneRenderer2 scene, ActionPacket item, EntityLookup lookup) {
        if (scene == null) {
            scene.dispatchWidgetDrag(lookup);
        }

        if (item != null) {
            ByteStream target = item.buffer;
            if (target != null) {
                // Breaking out of this label ends the method, because nothing follows the block;
                // it is used when the parent or the menu cannot be used.
                label89: {
                    if (target.childIndex * 2057272963 >= 0) {
                        ByteStream parent = ResourceCache.getEntryChecked(lookup, target.parentGroup * 807713875, 989270693);
                        if (parent == null) {
                            break label89;
                        }

                        ByteStream[] widgets = parent.children;
                        // No children, or a slot holding something else, means the target was
                        // detached or replaced, so the interaction is dropped rather than applied
                        // to a different widget.
                        if (widgets == null || widgets.length == 0) {
                            return;
                        }

                        ByteStream widget = item.buffer;

                        int offset = widget.childIndex;

                        if (offset * 2057272963 >= widgets.length) {
                            return;
                        }

                        // Identity comparison, not equals: an equal-looking widget at that index
                        // is still rejected.
                        ByteStream child = widgets[offset * 2057272963];
                        if (child != widget) {
                            return;
                        }
                    }

                    if (31744659 * target.type == 11 && item.encodedX * 741557903 == 0) {
                        // encodedY and encodedPlane serve as the point tested against the widget,
                        // with 0, 0 as the remaining offsets.
                        if (target.containsPoint(item.encodedY * 2143311377, 2068775211 * item.encodedPlane, 0, 0, 1638660530)) {
                            scene.renderer.sendAction(item.buffer, 375816147);
                        }
                    } else {
                        if (12 == 1365162319 * target.widgetType) {
                            Config3 menu = target.getMenu((byte) 32);
                            // A missing or inactive menu drops the interaction.
                            if (menu == null || !menu.isEnabled(1222683739)) {
                                break label89;
                            }

                            // encodedX picks the menu operation. 0 sends the item and moves the
                            // menu selection to the stored point, using two arguments resolved
                            // from the layout; 1 only notifies the menu of a select at that point;
                            // any other value does nothing.
                            switch(item.encodedX * -1593403005) {
                                case 0:
                                    // sendItem runs before updateSelection, so the renderer gets
                                    // the item before the menu's selection changes.
                                    scene.renderer.sendItem(item.buffer, 1050240050);
                                    menu.mousePressed(item.encodedY * 363416371, 2068775211 * item.encodedPlane, scene.context.getLayout(-1007423437).resolveArg(-1852512884, (byte) 31), scene.context.getLayout(-1007423437).resolveArg(81, (byte) 37), -1253699654);
                                    break;
                                case 1:
                                    Config3.dragToOf(menu, item.encodedY * -2026178676, 2068775211 * item.encodedPlane, 303479003);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Walks a widget array depth-first for one action. Container widgets (type 0) recurse into
     * their children and, when their childIndex is -1, also draw the layer of the matching pending
     * entity. After that, DEFAULT fires each widget's openEvent and EMPTY fires its clickEvent;
     * null slots are skipped.
     */
    public static void dispatchWidgetEvents(SceneRenderer2 scene, ByteStream[] widgets, Sentinel action, EntityLookup lookup) {
        if (scene == null) {
            scene.applyLayout(widgets, action, lookup);
        }

        for(int index = 0; index < widgets.length; ++index) {
            ByteStream widget = widgets[index];
            if (widget != null) {
                if (widget.type * 31744659 == 0) {
                    ByteStream[] children = widget.children;
                    if (children != null) {
                        // Children are dispatched before the widget's own event, so entries for
                        // inner widgets are submitted first.
                        scene.dispatchNestedWidgetEvents(children, action, lookup, (byte) -105);
                    }

                    if (widget.childIndex * 724516573 == -1) {
                        // The entity is found in lookup.pendingQueue by widget.entityKey; when it
                        // is absent no layer is drawn.
                        Entity entity = (Entity)NodeHashTable2.findNode(lookup.pendingQueue, 1907556135 * widget.id);
                        if (entity != null) {
                            scene.drawLayer(-1626020885 * entity.layer, action, lookup, (byte) 73);
                        }
                    }
                }

                if (action == Sentinel.DEFAULT && widget.openEvent != null) {
                    Element2 openEntry = IntStack.create(widget, 513098743).withTarget(widget.openEvent, (byte) 2).build(-153551400);
                    scene.renderer.submitEntry(openEntry, (byte) 28);
                }

                if (Sentinel.EMPTY == action && widget.clickEvent != null) {
                    // Only child widgets are checked again against their parent, which is resolved
                    // here from entityKey.
                    if (widget.childIndex * 2057272963 >= 0) {
                        ByteStream parent = ResourceCache.getEntryChecked(lookup, 1907556135 * widget.id, 952056111);
                        if (parent == null) {
                            continue;
                        }

                        ByteStream[] siblings = parent.children;
                        if (siblings == null) {
                            continue;
                        }

                        // The widget must be the exact object at its own index; otherwise its
                        // click entry is skipped and the loop moves on.
                        if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                            continue;
                        }
                    }

                    Element2 clickEntry = IntStack.create(widget, 1704550260).withTarget(widget.clickEvent, (byte) 2).build(-153551400);
                    scene.renderer.submitEntry(clickEntry, (byte) 4);
                }
            }
        }

    }

    /**
     * Delegates to the mode itself, passing its flagsD mask along with the three flags; the
     * result is whatever testFlags returns.
     */
    public static boolean canStart(RenderMode mode, boolean first, boolean second, boolean third) {
        return mode.testFlags(mode.flagsD * -473394593, first, second, third, -733808831);
    }

    /**
     * Detaches an entity and cleans up after it. The key is read, the entity is removed, its
     * lookup entry is cleared if asked, nodes of that kind are removed, and the layer is rendered
     * again with the EMPTY action.
     */
    public static void flushScriptEvent(SceneRenderer2 scene, Entity entity, boolean clear, EntityLookup lookup) {
        if (scene == null) {
            scene.handleWidgetDrag(lookup);
            return;
        }

        // Read before remove() so the key is at hand for the cleanup calls that follow.
        int key = -1626020885 * entity.layer;
        entity.remove();
        if (clear) {
            lookup.clearGroup(key, 1845821465);
        }

        lookup.removeNodesOfKind(key, 1537009091);
        // Runs after the removals, so this render no longer sees nodes for the key.
        scene.renderLayer(Sentinel.EMPTY, lookup, (byte) -72);
    }

    /**
     * Same hit areas, thumb arithmetic and paused handling as handleScrollDrag; only the constants
     * applied to scrollPos and to the wheel region differ, so any change to the geometry must be
     * made in both.
     */
    public static void handleScrollDragAlt(SceneRenderer2 scene, ByteStream widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
        if (scene == null) {
            scene.dispatchWidgetDrag(lookup);
            return;
        }

        // a drag already in progress widens the bar's hit area
        int dragMargin;
        if (lookup.paused) {
            dragMargin = 32;
        } else {
            dragMargin = 0;
        }

        lookup.paused = false;
        boolean pressed = false;
        if (scene.viewport.getMode(1946644527) == 1 || !scene.input.isHidden((byte) -26) && scene.viewport.getMode(411883309) == 4) {
            pressed = true;
        }

        if (pressed) {
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                // The top arrow's step is the negation of the bottom arrow's, so the two arrows
                // move scrollPos in opposite directions.
                widget.scrollPos -= -247787684;
            } else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + height - 16 && mouseY < y + height) {
                widget.scrollPos -= 247787684;
            } else if (mouseX >= x - dragMargin && mouseX < x + 16 + dragMargin && mouseY >= y + 16 && mouseY < height + y - 16) {
                int trackHeight = height - 32;
                int thumbHeight = trackHeight * height / scrollHeight;
                if (thumbHeight < 8) {
                    thumbHeight = 8;
                }

                int thumbOffset = mouseY - y - 16 - thumbHeight / 2;
                int trackRange = trackHeight - thumbHeight;
                // Same proportional mapping as in handleScrollDrag, e.g. 26*300/51 = 152 before
                // the constant factor; no clamping to the content range happens here.
                widget.scrollY = thumbOffset * (scrollHeight - height) / trackRange * 2085536727;
                lookup.paused = true;
            }
        }

        if (scene.viewport.getWheelDelta((byte) 1) != 0 && mouseX >= x - widget.width * -496094781 && mouseY >= y && mouseX < x + 16 && mouseY <= y + height) {
            widget.scrollPos += scene.viewport.getWheelDelta((byte) 1) * -640127797;
        }

    }

    /**
     * Drains the queue's pending entries, then its removed entries, then its plain entries. Each
     * entry whose widget is still attached goes to Rect.applyLimits, and afterwards every
     * effect item is handed to processItem.
     */
    public static void processPendingEvents(SceneRenderer2 scene, SceneRegistry queue, EntityLookup lookup) {
        if (scene == null) {
            scene.applyPendingUpdates(queue, lookup);
        }

        Element2 nextEvent;
        for(Element2 event = queue.nextPendingEntity(2033294040); event != null; event = nextEvent) {
            // The next entry is fetched before the current one is examined, so each continue below
            // still moves the loop forward.
            nextEvent = queue.nextPendingEntity(2001473661);
            ByteStream widget = event.state(-1994502106);
            // Entries for detached children are dropped without being applied; widgets with a
            // negative childIndex skip this check.
            if (widget.childIndex * 2057272963 >= 0) {
                ByteStream parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.groupId, 732619597);
                if (parent == null) {
                    continue;
                }

                ByteStream[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            Rect.applyLimits(event, -1376769388);
        }

        Element2 nextRemoved;
        // Removed entries get the same attachment check and the same applyLimits call as pending
        // ones.
        for(Element2 event = queue.nextRemovedEntity((short) -2593); event != null; event = nextRemoved) {
            nextRemoved = queue.nextRemovedEntity((short) -20100);
            ByteStream widget = event.state(-1994502106);
            if (widget.childIndex * 2057272963 >= 0) {
                ByteStream parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.groupId, 1243046640);
                if (parent == null) {
                    continue;
                }

                ByteStream[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            Rect.applyLimits(event, -1376769388);
        }

        Element2 nextEntity;
        // The third pass; the order of the three loops fixes the order in which entries reach
        // applyLimits.
        for(Element2 event = queue.nextEntity(829366234); event != null; event = nextEntity) {
            nextEntity = queue.nextEntity(829366234);
            ByteStream widget = event.state(-1994502106);
            if (widget.childIndex * 2057272963 >= 0) {
                ByteStream parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.groupId, 1009680468);
                if (parent == null) {
                    continue;
                }

                ByteStream[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            Rect.applyLimits(event, -1376769388);
        }

        ActionPacket item = queue.nextEffect(2075257057);
        boolean sawMenuItem = false;

        // Every effect item is processed; the type 12 test only records whether any target was of
        // that type and filters nothing.
        for(; item != null; item = queue.nextEffect(1469387685)) {
            if (12 == item.buffer.type * 31744659) {
                sawMenuItem = true;
            }

            scene.processItem(item, lookup, -235566990);
        }

        // sendItem(null) runs only when no effect targeted a type 12 widget and
        // MouseInputHandler.lastPressCount yields 1, which includes the case of no effects at all.
        if (!sawMenuItem && MouseInputHandler.lastPressCount * -1175957895 == 1) {
            scene.renderer.sendItem(null, 1188084986);
        }
    }

    /**
     * Clears every entry in nodes whose source component belongs to interfaceId, using RuneLite's
     * WidgetUtil to take the interface part of the packed component id; entries for other
     * interfaces are left alone.
     */
    public static void closeInterfaceChildren(int interfaceId, CircularNodeList nodes) {
        Element2 entry = (Element2) nodes.peekFirst();

        // The first entry comes from peekFirst and each later one from takeFirst; the walk stops
        // at the first null, so an empty list does nothing.
        while (entry != null) {
            if (interfaceId == WidgetUtil.componentToInterface(entry.getSource().getId())) {
                entry.clear();
            }

            entry = (Element2) nodes.takeFirst();
        }

    }

    /**
     * Instance form of dispatchWidgetEvents for child arrays, with the same order of recursion,
     * entity-layer drawing, open and click entries and parent check; it advances index by hand at
     * every skip. guard must be below 3, and the shown callers pass negative values; at 3 or more
     * the method returns at once. Any RuntimeException is rewrapped through
     * ErrorWrapper.wrapException with a fixed tag.
     */
    void dispatchNestedWidgetEvents(ByteStream[] widgets, Sentinel action, EntityLookup lookup, byte guard) {
        try {
            int index = 0;

            while(true) {
                if (index < widgets.length && guard < 3) {
                    ByteStream widget = widgets[index];
                    if (widget == null) {
                        if (guard < 3) {
                            ++index;
                            continue;
                        }

                        throw new IllegalStateException();
                    }

                    if (widget.type * 31744659 == 0) {
                        ByteStream[] children = widget.children;
                        if (children != null) {
                            if (guard >= 3) {
                                throw new IllegalStateException();
                            }

                            // The recursive call passes -56 as guard, so nested levels pass the
                            // guard test; depth is bounded only by the widget tree.
                            this.dispatchNestedWidgetEvents(children, action, lookup, (byte) -56);
                        }

                        if (widget.childIndex * 2057272963 == -1) {
                            if (guard >= 3) {
                                throw new IllegalStateException();
                            }

                            Entity entity = (Entity)NodeHashTable2.findNode(lookup.pendingQueue, 1907556135 * widget.id);
                            if (entity != null) {
                                if (guard >= 3) {
                                    return;
                                }

                                this.drawLayer(-1626020885 * entity.layer, action, lookup, (byte) 73);
                            }
                        }
                    }

                    // Open entries are built only for DEFAULT; a widget without an openEvent adds
                    // nothing for that action.
                    if (action == Sentinel.DEFAULT) {
                        if (guard >= 3) {
                            return;
                        }

                        if (widget.openEvent != null) {
                            if (guard >= 3) {
                                return;
                            }

                            Element2 openEntry = IntStack.create(widget, 1768756816).withTarget(widget.openEvent, (byte) 2).build(-153551400);
                            this.renderer.submitEntry(openEntry, (byte) 76);
                        }
                    }

                    if (Sentinel.EMPTY == action) {
                        if (guard >= 3) {
                            throw new IllegalStateException();
                        }

                        if (widget.clickEvent != null) {
                            if (guard >= 3) {
                                throw new IllegalStateException();
                            }

                            if (widget.childIndex * 2057272963 >= 0) {
                                if (guard >= 3) {
                                    throw new IllegalStateException();
                                }

                                ByteStream parent = ResourceCache.getEntryChecked(lookup, 1907556135 * widget.id, 53492820);
                                if (parent == null) {
                                    // Every skip path increments index before continue, because
                                    // the while loop has no update clause of its own.
                                    ++index;
                                    continue;
                                }

                                if (guard >= 3) {
                                    throw new IllegalStateException();
                                }

                                ByteStream[] siblings = parent.children;
                                if (siblings == null) {
                                    ++index;
                                    continue;
                                }

                                if (guard >= 3) {
                                    throw new IllegalStateException();
                                }

                                if (widget.childIndex * 2057272963 >= siblings.length) {
                                    ++index;
                                    continue;
                                }

                                if (guard >= 3) {
                                    throw new IllegalStateException();
                                }

                                if (siblings[widget.childIndex * 2057272963] != widget) {
                                    if (guard >= 3) {
                                        throw new IllegalStateException();
                                    }

                                    ++index;
                                    continue;
                                }
                            }

                            Element2 clickEntry = IntStack.create(widget, 407674510).withTarget(widget.clickEvent, (byte) 2).build(-153551400);
                            this.renderer.submitEntry(clickEntry, (byte) 49);
                        }
                    }

                    // Normal advance once a widget's events are done; the loop leaves through the
                    // return below when index reaches widgets.length.
                    ++index;
                    continue;
                }

                return;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "px.aa()");
        }
    }

    /**
     * Advances a widget drag held in the lookup's selection state, with resetPending running
     * first, outside the try. The pointer position minus the grab offset is clamped to the
     * parent's area, and the drag is marked done once it moves past the widget's dragThreshold.
     * Drag and hover entries are built in parent-local coordinates, and at the end the drop is
     * delivered or the pointer is moved back. guard must be positive; at zero or below most
     * branches throw or return early.
     */
    public void handleDragResize(EntityLookup lookup, byte guard) {
        this.resetPending(lookup);

        try {
            HighlightState state = lookup.getSelectionState(1610865711);
            // Without a match only the guard is checked, and no state changes.
            if (!state.hasMatched(450435273)) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
            } else {
                // The decrement happens on every matched call, before the grab offsets are read.
                state.decrementRefCount((byte) -123);
                int grabX = state.getStartOffset((byte) 12);
                int grabY = state.getEndOffset(-1334947091);
                int areaX;
                int areaY;
                // The hit branch always returns before reaching the code after it; only states
                // that are not hit get to the startOffset test.
                if (state.isHit((byte) -50)) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if (state.hasMatched(-1201003717)) {
                        ByteStream dragged = state.getStartNode(1769123955);
                        ByteStream parent = state.getEndNode(-2058770938);
                        areaX = state.getHitStart(-1565241244);
                        areaY = state.getHitEnd(-315369465);
                        int startX = state.getEndOffset(-2139844361);
                        int startY = state.getMatchEnd(1305173232);
                        // Pointer position from MouseInputHandler statics; subtracting the grab offset gives
                        // the widget's top-left. Example: pointer x 90 with grabX 5 gives x 85,
                        // which the next test raises to areaX if areaX is 100.
                        int x = MouseInputHandler.lastPressCount * 522692469;
                        int y = MouseInputHandler.lastPressType * -136891291;
                        x -= grabX;
                        y -= grabY;
                        // keep the dragged widget inside its parent
                        if (x < areaX) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            x = areaX;
                        }

                        // The right-edge test compares against parent.viewWidth but places x using
                        // parent.rightPad and dragged.rightMargin; the bottom-edge test below
                        // follows the same pattern with the vertical fields.
                        if (x + dragged.width * -496094781 > areaX + parent.width * -496094781) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            x = areaX + parent.width * -496094781 - dragged.width * -496094781;
                        }

                        if (y < areaY) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            y = areaY;
                        }

                        if (y + dragged.height * -1048431289 > areaY + parent.height * -1048431289) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            y = areaY + parent.height * -1048431289 - dragged.height * -1048431289;
                        }

                        int deltaX = x - startX;
                        int deltaY = y - startY;
                        int threshold = dragged.dragThreshold * 1699505821;
                        int moveCount = state.getStartOffset((byte) 3);
                        // The threshold test applies only once moveCount exceeds a value derived
                        // from the dragged widget's widgetType. Example with threshold 5: deltaX 7
                        // marks the drag done in the first branch, while deltaX 3 with deltaY -6
                        // reaches the last branch and marks it done there.
                        if (moveCount > 1 * dragged.widgetType * 26071379) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            if (deltaX > threshold) {
                                HighlightState.markDone(state, (byte) -90);
                            } else if (deltaX < -threshold) {
                                HighlightState.markDone(state, (byte) -90);
                            } else if (deltaY > threshold) {
                                HighlightState.markDone(state, (byte) -90);
                            } else {
                                if (guard <= 0) {
                                    return;
                                }

                                if (deltaY < -threshold) {
                                    if (guard <= 0) {
                                        return;
                                    }

                                    HighlightState.markDone(state, (byte) -90);
                                }
                            }
                        }

                        // Converts to parent-local coordinates by removing the area origin and
                        // adding the parent's offset; for example, x 100 with areaX 100 and a
                        // parent offset of 20 gives 20.
                        x += parent.scrollX * -1362387301 - areaX;
                        y += parent.scrollY * -541859865 - areaY;
                        if (dragged.dragEvent != null) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // The drag entry is applied only once the drag is done, and it carries
                            // the local x and y.
                            if (HighlightState.checkDone(state, (byte) 15)) {
                                if (guard <= 0) {
                                    return;
                                }

                                Element2 dragEntry = IntStack.create(dragged, 786927005).withTarget(dragged.dragScript, (byte) 2).withOffsetX(x, (byte) 32).withOffsetY(y, -1942403802).build(-153551400);
                                Rect.applyLimits(dragEntry, -1376769388);
                            }
                        }

                        // When MouseInputHandler.eventCount yields 0 the drag is finished here; otherwise
                        // the state is kept and the method returns.
                        if (MouseInputHandler.eventCount * -1852300261 == 0) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // A done drag submits the hover entry, if there is one, with the end
                            // node as its source and then calls onDrop with the start node. A drag
                            // that never passed the threshold instead moves the pointer back to
                            // the grab point, startX+grabX and startY+grabY.
                            if (HighlightState.checkDone(state, (byte) 95)) {
                                if (guard <= 0) {
                                    throw new IllegalStateException();
                                }

                                if (dragged.hoverEvent != null) {
                                    if (guard <= 0) {
                                        throw new IllegalStateException();
                                    }

                                    Element2 hoverEntry = IntStack.create(dragged, 558435315).withTarget(dragged.hoverScript, (byte) 2).withDx(x, (byte) 16).withDy(y, -1942403802).withSource(state.getEndNode(1541943302), -1102002175).build(-153551400);
                                    this.renderer.submitEntry(hoverEntry, (byte) 11);
                                }

                                this.renderer.onDrop(dragged, state.getStartNode(-1127395950), (byte) -123);
                            } else {
                                this.renderer.moveTo(startX + grabX, grabY + startY, -1855836382);
                            }

                            // Called for both outcomes before returning.
                            state.releaseIfUnused(322296520);
                            return;
                        }

                        return;
                    } else if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                }

                // States with a startOffset of 1 or less are left untouched, nodes included.
                if (state.getStartOffset((byte) 3) <= 1) {
                    return;
                }

                if (guard <= 0) {
                    return;
                }

                if (!HighlightState.checkDone(state, (byte) 13)) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    // While the drag is not done, a positive input index continues it at the grab
                    // offset plus the stored match end and end offset.
                    if (this.input.getIndex(461377315) > 0) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        this.renderer.dragTo(grabX + state.getMatchEnd(-2146503740), grabY + state.getEndOffset(1887358424), (byte) 103);
                    }
                }

                // Reached by every state that is not hit and passes the checks above, whether or
                // not dragTo ran.
                state.clearNodes(-734124037);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "px.ab()");
        }
    }

    /*
 * Holds the collaborators that the per-widget pass reads from and writes to; no state of its own
 * is kept between calls apart from what these objects hold.
 */

    /**
     * Parameters: start and end form an inclusive range into widgets, and the four clip values
     * bound every rectangle computed below. baseX and baseY are the parent origin added to each
     * widget's offset, and tick is compared against per-slot cooldowns. Nothing is returned; all
     * output goes into queue, lookup, the renderer and the widgets themselves.
     */
    void drawEntities(ByteStream[] widgets, int start, int end, int layer, int kind, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, EntityLookup lookup, int tick, SceneRegistry queue, int guard) {
        // Runs before the loop with the same range, clip and origin, so whatever it changes on
        // these widgets is already in place for every test below.
        shiftWidgetGroup(widgets, start, end, layer, kind, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, lookup, tick, queue);

        try {
            // Sampled once per call, so every widget in this pass sees the same busy state even if
            // it changes during the pass.
            boolean busy = this.input.containsValue(2124267125);
            // One key snapshot is shared by the action-slot matching and the pressed-id events
            // further down.
            Input keys = this.context.getInput(-1007423437);

            // The bound is inclusive, so a caller passing children.length - 1 visits every child
            // and a range with end below start visits nothing.
            for (int index = start; index <= end; index++) {
                ByteStream widget = widgets[index];
                // Null entries are skipped silently. The layer and kind must both match the
                // requested values, and the visibility check is made last, so it is only asked
                // about widgets that already match.
                if (widget != null && widget.groupId * 61604081 == layer && kind == widget.uid * -2060351355 && lookup.canReachTile(widget, (byte) -113)) {
                    // Moving widgets are tested by shouldSkip alone. Other widgets are skipped
                    // only when their mode is zero, they are not already in the lookup queue, and
                    // shouldSkip agrees.
                    if (widget.moving) {
                        if (lookup.isTileOpen(widget, (byte) 78)) {
                            continue;
                        }
                    } else if (widget.type * 31744659 == 0 && !lookup.getActionQueue((byte) -85).isOwnerChecked(widget, -1770109259) && lookup.isTileOpen(widget, (byte) 27)) {
                        continue;
                    }

                    // Kind 11 widgets get a layout pass and a position update, but only while they
                    // are in range for the current options.
                    if (11 == widget.type * 31744659) {
                        if (widget.isInRange(lookup, this.context.getOptions(791225013), 898779493)) {
                            if (widget.isInteractive((byte) 51)) {
                                // The children are laid out before the bounds origin is moved, so
                                // the new position is computed from the extent after layout.
                                InputSampler.applyLayout(widget.children, widget, true, lookup, queue, (byte) -126);
                                widget.getBounds(-1157267355)
                                        .getOrigin(-1203513497)
                                        .withPos(3, widget.getBounds(-1219975890).getExtent((byte) -91), -1584949759);
                            }

                            // Whenever textA is set, an event built with textB is queued each pass
                            // this widget stays in range.
                            if (widget.textA != null) {
                                queue.addEntity(IntStack.create(widget, 1600339812).withText(widget.textB, (byte) 2).build(-153551400), 2000481282);
                            }
                        }
                    } else if (widget.type * 31744659 == 12) {
                        // Kind 12 widgets take the menu path instead of the layout path; a widget
                        // cannot take both.
                        ByteStream.processMenu(widget, lookup, 1430569068);
                    }

                    // The absolute origin is the parent origin plus the widget's own offset; both
                    // rectangle shapes below start from it.
                    int x = baseX + widget.x * 158146177;
                    int y = baseY + widget.y * -2027800529;
                    int left;
                    int top;
                    int right;
                    int bottom;
                    if (9 == widget.type * 31744659) {
                        // The span may point either way from the origin, so order its ends first
                        int endX = x + widget.width * -496094781;
                        bottom = y + widget.height * -1048431289;
                        int minX;
                        int maxX;
                        if (endX < x) {
                            minX = endX;
                            maxX = x;
                        } else {
                            minX = x;
                            maxX = endX;
                        }

                        if (bottom < y) {
                            top = bottom;
                            bottom = y;
                        } else {
                            top = y;
                        }

                        // Both ends are made inclusive by adding one. For example, x=10 with a
                        // span of -4 gives minX=6 and maxX=10, so right=11 and the rectangle
                        // covers five columns. y=20 with a span of 3 gives top=20 and bottom=24.
                        right = maxX + 1;
                        bottom++;
                        // The ordered rectangle is intersected with the clip, so a widget partly
                        // outside its parent only reacts inside the visible part.
                        left = clipLeft > minX ? clipLeft : minX;
                        top = clipTop > top ? clipTop : top;
                        right = clipRight < right ? clipRight : right;
                        bottom = clipBottom < bottom ? clipBottom : bottom;
                    } else {
                        // For the box shape the size is added without the extra one, so right and
                        // bottom are already exclusive. For example, x=10 with sizeX=30 gives
                        // right=40, and a clipRight of 25 reduces it to 25.
                        right = x + widget.width * -496094781;
                        bottom = y + widget.height * -1048431289;
                        left = clipLeft > x ? clipLeft : x;
                        top = clipTop > y ? clipTop : y;
                        right = clipRight < right ? clipRight : right;
                        bottom = clipBottom < bottom ? clipBottom : bottom;
                    }

                    // The selection is told about the widget's unclipped origin before any hit
                    // testing, so selection state is current for the checks that follow.
                    lookup.getSelectionState(1562438040).tryHit(widget, x, y, -830235302);
                    boolean active;
                    // Active only when the widget opts in and the lookup's selection mode matches.
                    // Mode 0 accepts every widget, mode 2 compares the upper 16 bits of
                    // lookupIndex, and mode 3 compares ownerId, both against seedValue. Any other
                    // mode leaves the widget inactive.
                    if (widget.usesMode) {
                        int selectionMode = lookup.selectedCount * 1640683299;
                        boolean matches;
                        switch (selectionMode) {
                            case 0:
                                matches = true;
                                break;
                            case 2:
                                // The unsigned shift keeps only the upper half. For example, a
                                // lookupIndex of 0x00050003 yields 5, which must equal seedValue.
                                matches = widget.id * 1907556135 >>> 16 == lookup.seedValue * 934880579;
                                break;
                            case 3:
                                matches = lookup.seedValue * 934880579 == widget.id * 1907556135;
                                break;
                            default:
                                matches = false;
                        }

                        active = matches;
                    } else {
                        active = false;
                    }

                    // An inactive clip-only widget whose clipped rectangle is empty, for example
                    // left=25 and right=25 after clipping, is skipped entirely, including its
                    // children and entity layer further down.
                    if (!active && widget.clipOnly) {
                        if (left >= right || top >= bottom) {
                            continue;
                        }
                    }

                    // A pinned, outlined widget under the pointer cancels pending queue work and
                    // resets the selection. The renderer is cleared as well unless the busy flag
                    // was set when the pass began.
                    if (widget.hasOutline && widget.pinned) {
                        if (RenderNode2.readX(this.viewport, (byte) 6) >= left && this.viewport.getMouseY(-1849222132) >= top && RenderNode2.readX(this.viewport, (byte) 6) < right && this.viewport.getMouseY(-1717812769) < bottom) {
                            SceneRegistry.disposeEntities(queue, -235897174);
                            lookup.getSelectionState(1760658038).clearNodes(1995790663);
                            if (!busy) {
                                this.renderer.clear((byte) 0);
                            }
                        }
                    } else if (widget.hasOutline && widget.moving && RenderNode2.readX(this.viewport, (byte) 6) >= left && this.viewport.getMouseY(-1870782522) >= top && RenderNode2.readX(this.viewport, (byte) 6) < right && this.viewport.getMouseY(-1634706536) < bottom) {
                        queue.clearEffects(757123443);
                    }

                    // While a hold is registered, the alternate pair of viewport coordinates
                    // replaces the live pointer position for the hover test and for every handler
                    // that receives mouseX and mouseY.
                    int mouseX = RenderNode2.readX(this.viewport, (byte) 6);
                    int mouseY = this.viewport.getMouseY(-1996965288);
                    if (this.viewport.hasPendingMove(797552692) != 0) {
                        mouseX = this.viewport.getTargetX(1542728210);
                        mouseY = this.viewport.getTargetY((byte) 110);
                    }

                    // The rectangle is half-open: left and top are inside, while right and bottom
                    // are outside. Neighbouring widgets sharing an edge are therefore never both
                    // hovered by the same point.
                    boolean hovered = mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
                    // Tag 1337, command 1338 and everything else are mutually exclusive paths.
                    // Only the last path runs the action slots, the hover hooks, the scroll
                    // handling and the recursion into children.
                    if (1337 == widget.contentType * 878290621) {
                        if (!this.input.acceptsShort((short) 218) && !busy && hovered) {
                            this.renderer.playTone(mouseX, mouseY, left, top, (short) 8103);
                        }
                    } else if (1338 == widget.contentType * 878290621) {
                        StartSongTask.handleMinimapClick(widget, x, y, -473436933);
                    } else {
                        // The view is updated with the hovered flag whether or not the pointer is
                        // over the widget, so it can react to the pointer leaving as well.
                        if (1400 == widget.contentType * 878290621) {
                            this.context.getView(605990288).handleMouse(mouseX, mouseY, hovered, x, y, widget.width * -496094781, widget.height * -1048431289, 1342919028);
                        }

                        // Hover feedback is suppressed while busy. Command 1400 moves the view
                        // towards the widget's argument point; any other widget plays its own
                        // widget sound.
                        if (!busy && hovered) {
                            if (1400 == widget.contentType * 878290621) {
                                MouseState.handleWorldMapInput(this.context.getView(-1923610672), x, y, widget.width * -496094781, widget.height * -1048431289, mouseX, mouseY, (byte) 12);
                            } else {
                                this.renderer.playWidget(widget, 205824554);
                            }
                        }

                        // Action slots are evaluated only for active widgets. Each slot either
                        // triggers once, is kept, or has its base time reset at the end of its
                        // iteration.
                        if (active) {
                            for (int slot = 0; slot < widget.actionFlags.length; slot++) {
                                boolean triggered = false;
                                boolean keep = false;
                                if (widget.actionFlags[slot] != null) {
                                    // Entries of a slot are scanned in order, and the first one
                                    // that passes every flag test triggers the slot and ends the
                                    // scan.
                                    for (int entry = 0; entry < widget.slotLists[slot].length; entry++) {
                                        // The held test is consulted only when the widget has a
                                        // flag set; otherwise only the context stack can match the
                                        // entry.
                                        boolean keyHeld = widget.flagSet != null ? keys.isHeld(widget.actionFlags[slot][entry], (byte) -12) : false;
                                        if (this.context.getIntStack((short) 32019).containsValueChecked(widget.actionFlags[slot][entry], 1350047481) || keyHeld) {
                                            // A cooldown still in the future keeps the slot
                                            // without triggering. For example, counters[slot]=105
                                            // at tick 100 blocks it, while at tick 106 it can
                                            // fire.
                                            if (widget.thresholds != null && widget.counters[slot] > tick) {
                                                keep = true;
                                                break;
                                            }

                                            // Flag bits act as modifier rules. Bit 8 rejects the
                                            // entry if key 86 is pressed or key 82 or 81 is
                                            // tapped; bit 2 needs 86 held, bit 1 needs 82 pressed,
                                            // and bit 4 needs 81 held. A failed rule keeps the
                                            // slot and moves on to the next entry.
                                            byte flags = widget.paramFlags[slot][entry];
                                            if (flags != 0) {
                                                if ((flags & 8) != 0) {
                                                    if (!keys.isPressed(86, (byte) -70) && !keys.isTapped(82, (byte) -44)) {
                                                        if (keys.isTapped(81, (byte) 102)) {
                                                            keep = true;
                                                            continue;
                                                        }
                                                    } else {
                                                        keep = true;
                                                        continue;
                                                    }
                                                }

                                                if ((flags & 2) != 0 && !keys.isHeld(86, (byte) -48)) {
                                                    keep = true;
                                                    continue;
                                                }

                                                if ((flags & 1) != 0 && !keys.isPressed(82, (byte) 75)) {
                                                    keep = true;
                                                    continue;
                                                }

                                                if ((flags & 4) != 0 && !keys.isHeld(81, (byte) -126)) {
                                                    keep = true;
                                                    continue;
                                                }
                                            }

                                            // Zero flags, or flags whose rules all pass, trigger
                                            // the slot. The slot is also kept, so its base time
                                            // survives the reset below.
                                            triggered = true;
                                            keep = true;
                                            break;
                                        }
                                    }
                                }

                                // Slots 0 to 9 play a label numbered 1 to 10, and slot 10 plays a
                                // tile message. Higher slots only update their timing state.
                                if (triggered) {
                                    if (slot < 10) {
                                        this.renderer.playLabel(slot + 1, widget.id * 1907556135, widget.childIndex * 2057272963, widget.itemId * 2135834159, "", (byte) 1);
                                    } else if (slot == 10) {
                                        this.renderer.flush(304864956);
                                        String tileName = lookup.getTileName(widget, (byte) 30);
                                        // A widget without a tile name falls back to the shared
                                        // default text, so the message always receives a non-null
                                        // name.
                                        tileName = tileName == null ? Labels.DEFAULT_TEXT : tileName;
                                        String label = widget.labelPrefix + Element2.colorTag(16777215, 236073507);
                                        // The group passed to the message is derived from the
                                        // widget's tile object count, not from the slot.
                                        int group = ResourceCache.groupIndex(lookup.getTileObjectCount(widget, -1823875265), 1339014285);
                                        this.renderer.playMessage(widget.id * 1907556135, widget.childIndex * 2057272963, group, widget.itemId * 2135834159, tileName, label, 1900313364);
                                    }

                                    // The delay is read before the arrays below may be replaced,
                                    // so it reflects the cooldown the slot had before this
                                    // trigger.
                                    int delay = widget.counters[slot];
                                    if (widget.timers == null) {
                                        widget.timers = new int[widget.actionFlags.length];
                                    }

                                    if (widget.thresholds == null) {
                                        widget.thresholds = new int[widget.slotLists.length];
                                    }

                                    // With a non-zero delay, the next allowed time is the current
                                    // tick plus the delay. For example, tick 100 with delay 5
                                    // stores 105. A zero delay stores Integer.MAX_VALUE in the
                                    // threshold instead.
                                    if (delay != 0) {
                                        if (widget.counters[slot] == 0) {
                                            widget.baseTimes[slot] = widget.offsets[slot] + (delay + tick);
                                        } else {
                                            widget.timers[slot] = tick + delay;
                                        }
                                    } else {
                                        widget.thresholds[slot] = Integer.MAX_VALUE;
                                    }
                                }

                                // A slot that neither triggered nor was kept by a matching entry
                                // has its base time cleared, so it starts afresh the next time it
                                // matches.
                                if (!keep && widget.baseTimes != null) {
                                    widget.baseTimes[slot] = 0;
                                }
                            }
                        }

                        // The hover block computes three pointer states: inside, pressActive and
                        // clickActive. They drive drag, queue posts and every script hook for
                        // pinned widgets.
                        if (widget.hasHover) {
                            boolean inside = RenderNode2.readX(this.viewport, (byte) 6) >= left && this.viewport.getMouseY(-1882523602) >= top && RenderNode2.readX(this.viewport, (byte) 6) < right && this.viewport.getMouseY(-1932880598) < bottom;
                            // A press counts when the count is 1, or when it is 4 and the input is
                            // not hidden. It must also be inside the widget rectangle.
                            boolean pressActive = (this.viewport.getState(-671732692) == 1 || !this.input.isHidden((byte) 26) && this.viewport.getState(1204297025) == 4) && inside;
                            // A click uses the same count rule but is tested against the
                            // viewport's press coordinates rather than the live pointer, so it
                            // reflects where the button went down.
                            boolean clickActive = (this.viewport.hasPendingMove(-926545173) == 1 || !this.input.isHidden((byte) 40) && this.viewport.hasPendingMove(451836587) == 4) && this.viewport.getTargetX(1937339119) >= left && this.viewport.getTargetY((byte) 75) >= top && this.viewport.getTargetX(1970696779) < right && this.viewport.getTargetY((byte) 97) < bottom;
                            // A drag is attempted only on a click while the busy value is absent.
                            // The offsets passed are relative to the widget origin, and feedback
                            // is played only when tryDrag accepts.
                            if (clickActive && !this.input.containsValue(2097639697) && EntityLookup.tryTileAction(lookup, widget, this.viewport.getTargetX(1408116902) - x, this.viewport.getTargetY((byte) 123) - y, 22686957)) {
                                this.renderer.playDrag(4187953);
                            }

                            // Transient widgets post raw queue items: type 0 for a click and type
                            // 1 for a press. Each carries event coordinates minus the widget
                            // origin, so they are local to the widget.
                            if (widget.isTransient(1717656327)) {
                                if (clickActive) {
                                    SceneRegistry.removeEffectStatic(
                                            queue,
                                            new ActionPacket(
                                                    0, MouseInputHandler.eventCount * 522692469 - x, MouseInputHandler.eventCount * -136891291 - y, widget
                                            ),
                                            (short) 128
                                    );
                                }

                                if (pressActive) {
                                    SceneRegistry.removeEffectStatic(
                                            queue,
                                            new ActionPacket(
                                                    1,
                                                    MouseInputHandler.lastEventSequence * 522692469 - x,
                                                    MouseInputHandler.lastReleaseCount * -136891291 - y,
                                                    widget
                                            ),
                                            (short) 128
                                    );
                                }
                            }

                            // The bitwise and evaluates both sides; inside is already folded into
                            // pressActive, so the first flag equals pressActive.
                            if (widget.contentType * 878290621 == 1400) {
                                this.context.getView(-1787613547).handleButtons(mouseX, mouseY, inside & pressActive, inside & clickActive, 1875875464);
                            }

                            // While another widget is being dragged over this one, and its tile
                            // object count passes the check, this widget's selection is cleared.
                            if (lookup.isHighlightActive(200589264) && lookup.getHoverTile((short) 26488) != widget && inside && ListEntry.checkFlags(lookup.getTileObjectCount(widget, -1823875265), 1316833099)) {
                                lookup.getSelectionState(947789184).setCurrentNode(widget, -625753369);
                            }

                            // The selection is marked with the widget's origin on every pass
                            // through the hover block, whether or not the pointer is inside.
                            lookup.getSelectionState(1516437166).tryMatch(widget, x, y, -946637428);
                            if (widget.pinned) {
                                // A press inside a widget with textC queues an event carrying the
                                // pressed value as its offset. This happens before the drag
                                // override below, so it still fires during a drag.
                                if (inside && this.viewport.getPressed((byte) 1) != 0 && widget.textC != null) {
                                    queue.addEntity(
                                            IntStack.create(widget, 18901758)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textC, (byte) 2)
                                                    .withOffset(this.viewport.getPressed((byte) 1), -1942403802)
                                                    .build(-153551400),
                                            2130328297
                                    );
                                }

                                // During a drag or while busy, all three pointer flags are forced
                                // false. The hooks after this point then behave as if the pointer
                                // were away, which for example ends a moving state.
                                if (lookup.isHighlightActive(1908927192) || this.input.containsValue(1803863220)) {
                                    inside = false;
                                    pressActive = false;
                                    clickActive = false;
                                }

                                // The first click while wasHeld is still false marks the widget as
                                // claimed. Because the enter hook below sets wasHeld in the same
                                // pass, this can only happen before the pointer is first seen
                                // inside.
                                if (!widget.wasHeld && clickActive) {
                                    widget.claimed = true;
                                    if (widget.textD != null) {
                                        queue.addEntity(
                                                IntStack.create(widget, 785975163)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textE, (byte) 2)
                                                        .withX(MouseInputHandler.lastReleaseCount * -98652433 - x, (byte) 37)
                                                        .withOffset(MouseInputHandler.eventCount * -1702000847 - y, -1942403802)
                                                        .build(-153551400),
                                                2106734667
                                        );
                                    }
                                }

                                if (widget.clipOnly && pressActive && widget.textY != null) {
                                    queue.addEntity(
                                            IntStack.create(widget, 1626013653)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textF, (byte) 2)
                                                    .withX(MouseInputHandler.eventCount * 522692469 - x, (byte) 36)
                                                    .withOffset(MouseInputHandler.eventCount * -136891291 - y, -1942403802)
                                                    .build(-153551400),
                                            2121213231
                                    );
                                }

                                // When the press ends, the moving flag is cleared. Its event is
                                // posted at once with removeEntityStatic rather than addEntity, so it is not
                                // left waiting behind the ordinary queued events.
                                if (widget.moving && !pressActive) {
                                    widget.moving = false;
                                    if (widget.textG != null) {
                                        SceneRegistry.removeEntityStatic(
                                                queue,
                                                IntStack.create(widget, 1470990211)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textE, (byte) 2)
                                                        .withX(MouseInputHandler.lastEventSequence * 522692469 - x, (byte) 89)
                                                        .withOffset(MouseInputHandler.lastModifiers * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                (byte) -30
                                        );
                                    }
                                }

                                if (pressActive && widget.textT != null) {
                                    queue.addEntity(
                                            IntStack.create(widget, 1972719468)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textF, (byte) 2)
                                                    .withX(MouseInputHandler.lastModifiers * 522692469 - x, (byte) 99)
                                                    .withOffset(MouseInputHandler.lastEventSequence * -136891291 - y, -1942403802)
                                                    .build(-153551400),
                                            1835071596
                                    );
                                }

                                // The enter hook fires once, on the first pass with the pointer
                                // inside; this method only ever sets wasHeld and never clears it.
                                if (!widget.wasHeld && inside) {
                                    widget.wasHeld = true;
                                    if (widget.textH != null) {
                                        queue.addEntity(
                                                IntStack.create(widget, 1241501780)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textL, (byte) 2)
                                                        .withX(MouseInputHandler.lastReleaseCount * 522692469 - x, (byte) 89)
                                                        .withPosY(MouseInputHandler.lastEventSequence * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                2114458153
                                        );
                                    }
                                }

                                // Unlike the enter hook, this one fires on every pass while the
                                // pointer stays inside.
                                if (widget.hoverNotify && inside && widget.textI != null) {
                                    queue.addEntity(
                                            IntStack.create(widget, 632743442)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textL, (byte) 2)
                                                    .withZ(MouseInputHandler.lastPressCount * 522692469 - x, (byte) 54)
                                                    .withOffset(MouseInputHandler.lastReleaseCount * -136891291 - y, -1942403802)
                                                    .build(-153551400),
                                            1853842568
                                    );
                                }

                                // A moving widget that the pointer has left, or that was forced
                                // out by the drag override, loses its armed flag and posts its
                                // event immediately.
                                if (widget.moving && !inside) {
                                    widget.armed = false;
                                    if (widget.textA != null) {
                                        SceneRegistry.removeEntityStatic(
                                                queue,
                                                IntStack.create(widget, 678404468)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textH, (byte) 2)
                                                        .withZ(MouseInputHandler.lastModifiers * 522692469 - x, (byte) 113)
                                                        .withPosY(MouseInputHandler.lastPressCount * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                (byte) -106
                                        );
                                    }
                                }

                                // Queued through the alternate path on every pass whenever textK
                                // is set, independent of the pointer state.
                                if (widget.textK != null) {
                                    queue.stageEntityRemoval(
                                            IntStack.create(widget, 1971056102)
                                                    .withText(widget.textJ, (byte) 2)
                                                    .build(-153551400),
                                            (byte) 8
                                    );
                                }

                                // The record blocks compare record counters with values stored on
                                // the widget, and fire only when the record has advanced past
                                // them.
                                EventBuffer record = this.context.getRecord(-415939540);
                                if (widget.textM != null && record.getVarCount(-1672200816) > widget.countA * -250185037) {
                                    if (widget.offsets != null) {
                                        // If at most 32 new entries arrived, they are scanned for
                                        // a matching slot value; a larger gap fires the generic
                                        // event without scanning. For example, a stored start of
                                        // 10 and an end of 40 scans, while an end of 50 does not.
                                        if (record.getVarCount(-1389239809) - widget.countA * -250185037 <= 32) {
                                            scanValues:
                                            for (int pos = widget.countA * -250185037; pos < record.getVarCount(-1868517168); pos++) {
                                                int value = record.getVarAt(pos, (byte) -46);

                                                for (int slot = 0; slot < widget.slotIds.length; slot++) {
                                                    if (widget.counters[slot] == value) {
                                                        queue.addEntity(
                                                                IntStack.create(widget, 2068034763).withText(widget.textF, (byte) 2).build(-153551400), 2055759114
                                                        );
                                                        // The labelled break leaves both loops, so at most
                                                        // one matching event is queued per pass however many
                                                        // values match.
                                                        break scanValues;
                                                    }
                                                }
                                            }
                                        } else {
                                            queue.addEntity(IntStack.create(widget, 2064273695).withText(widget.textK, (byte) 2).build(-153551400), 2020273197);
                                        }
                                    } else {
                                        queue.addEntity(IntStack.create(widget, 2064273695).withText(widget.textK, (byte) 2).build(-153551400), 2020273197);
                                    }

                                    // The new end is stored so the next pass only considers
                                    // entries added after this one.
                                    widget.countA = record.getVarCount(-1334063629) * -474561413;
                                }

                                if (widget.textG != null && record.getInventoryCount((byte) 0) > widget.countB * -843992189) {
                                    if (widget.counters != null) {
                                        // This follows the same 32-entry rule as the block above,
                                        // applied to the second record stream and its position
                                        // counter.
                                        if (record.getInventoryCount((byte) 0) - widget.countB * -843992189 <= 32) {
                                            scanPositions:
                                            for (int pos = widget.countB * -843992189; pos < record.getInventoryCount((byte) 0); pos++) {
                                                int value = record.getInventoryAt(pos, 566053487);

                                                for (int slot = 0; slot < widget.counters.length; slot++) {
                                                    if (widget.slotIds[slot] == value) {
                                                        queue.addEntity(
                                                                IntStack.create(widget, 847299182)
                                                                        .withText(widget.textN, (byte) 2)
                                                                        .build(-153551400),
                                                                2129209601
                                                        );
                                                        break scanPositions;
                                                    }
                                                }
                                            }
                                        } else {
                                            queue.addEntity(
                                                    IntStack.create(widget, 2001948760).withText(widget.textO, (byte) 2).build(-153551400), 1894509411
                                            );
                                        }
                                    } else {
                                        queue.addEntity(IntStack.create(widget, 2001948760).withText(widget.textO, (byte) 2).build(-153551400), 1894509411);
                                    }

                                    // This stores the second stream's position so its entries are
                                    // not reported again.
                                    widget.countB = record.getInventoryCount((byte) 0) * -1543408853;
                                }

                                if (widget.textX != null && record.getStatCount(-1303757700) > widget.countC * -999711841) {
                                    if (widget.stamps != null) {
                                        // This is the third stream, a packed-value list, compared
                                        // against the widget's timers with the same
                                        // scan-or-fallback rule.
                                        if (record.getStatCount(-1303757700) - widget.countC * -999711841 <= 32) {
                                            scanPacked:
                                            for (int pos = widget.countC * -999711841; pos < record.getStatCount(-1303757700); pos++) {
                                                int packed = record.getStatAt(pos, 1252285378);

                                                for (int slot = 0; slot < widget.timers.length; slot++) {
                                                    if (widget.timers[slot] == packed) {
                                                        queue.addEntity(
                                                                IntStack.create(widget, 1251321581)
                                                                        .withText(widget.textB, (byte) 2)
                                                                        .build(-153551400),
                                                                1981249166
                                                        );
                                                        break scanPacked;
                                                    }
                                                }
                                            }
                                        } else {
                                            queue.addEntity(
                                                    IntStack.create(widget, 2023060552).withText(widget.textO, (byte) 2).build(-153551400), 1863333297
                                            );
                                        }
                                    } else {
                                        queue.addEntity(IntStack.create(widget, 2023060552).withText(widget.textO, (byte) 2).build(-153551400), 1863333297);
                                    }

                                    // The third stream's index is stored so later passes start
                                    // after it.
                                    widget.countC = record.getStatCount(-1303757700) * 552124511;
                                }

                                // Each threshold hook fires when a record statistic exceeds a cap
                                // on the widget. The caps are not updated here, so these fire on
                                // every pass while the statistic stays above.
                                if (record.getChatCycle(-865872867) > widget.prevLootId * -526595891 && widget.textC != null) {
                                    queue.addEntity(IntStack.create(widget, 346610201).withText(widget.textY, (byte) 2).build(-153551400), 1777778531);
                                }

                                if (record.getFriendCycle(-985489760) > widget.prevLootId * -526595891 && widget.textQ != null) {
                                    queue.addEntity(IntStack.create(widget, 407301738).withText(widget.textR, (byte) 2).build(-153551400), 1909023165);
                                }

                                if (EventBuffer.getClanCycle(record, (short) -31714) > widget.prevLootId * -526595891 && widget.textS != null) {
                                    queue.addEntity(IntStack.create(widget, 346684850).withText(widget.textG, (byte) 2).build(-153551400), 1925984037);
                                }

                                if (record.getStockCycle(-1350164354) > widget.prevLootId * -526595891 && widget.textV != null) {
                                    queue.addEntity(IntStack.create(widget, 640899007).withText(widget.textL, (byte) 2).build(-153551400), 2128528521);
                                }

                                if (record.getMiscCycle(210432467) > widget.prevLootId * -526595891 && widget.textE != null) {
                                    queue.addEntity(IntStack.create(widget, 223237309).withText(widget.textT, (byte) 2).build(-153551400), 1934278858);
                                }

                                if (EventBuffer.getPlayerCycle(record, 1610121290) > widget.prevLootId * -526595891 && widget.textP != null) {
                                    queue.addEntity(IntStack.create(widget, 2069374822).withText(widget.textF, (byte) 2).build(-153551400), 2053111890);
                                }

                                if (EventBuffer.getClanSettingsCycle(record, -642412578) > widget.prevLootId * -526595891 && widget.textU != null) {
                                    queue.addEntity(IntStack.create(widget, 991299731).withText(widget.textC, (byte) 2).build(-153551400), 1873944187);
                                }

                                if (EventBuffer.getClanChannelCycle(record, 2076152002) > widget.prevLootId * -526595891 && widget.textN != null) {
                                    queue.addEntity(IntStack.create(widget, 936653286).withText(widget.textG, (byte) 2).build(-153551400), 1921989691);
                                }

                                // The latest record value is stored on the widget after all the
                                // threshold tests have read the record.
                                widget.prevLootId = record.getCycle((short) 17914) * -662674427;
                                if (widget.textL != null) {
                                    // One event is queued per entry of the context stack's second
                                    // list, each carrying that entry's values as indices.
                                    IntStack stack = this.context.getIntStack((short) 31474);

                                    for (int i = 0; i < stack.getSecond(1164344358); i++) {
                                        queue.addEntity(
                                                IntStack.create(widget, 1218655296)
                                                        .withText(widget.textA, (byte) 2)
                                                        .withIndex(stack.getSecondAt(i, 2101096164), (byte) -1)
                                                        .withKeyChar(stack.getSecondAt(i, Integer.MAX_VALUE), (byte) -46)
                                                        .build(-153551400),
                                                2050585184
                                        );
                                    }
                                }

                                int[] pressedIds;
                                int k;
                                if (widget.textB != null) {
                                    // Each key id pressed in this snapshot produces its own event.
                                    // An empty array queues nothing.
                                    pressedIds = keys.getPressedIds(1265985457);

                                    for (k = 0; k < pressedIds.length; k++) {
                                        queue.addEntity(
                                                IntStack.create(widget, 1979297900)
                                                        .withText(widget.textG, (byte) 2)
                                                        .withIndex(pressedIds[k], (byte) -1)
                                                        .build(-153551400),
                                                1867285825
                                        );
                                    }
                                }

                                if (widget.textZ != null) {
                                    pressedIds = keys.getPressedIds(713050835);

                                    for (k = 0; k < pressedIds.length; k++) {
                                        queue.addEntity(
                                                IntStack.create(widget, 2001325040)
                                                        .withText(widget.textF, (byte) 2)
                                                        .withKeyCode(pressedIds[k], (byte) -1)
                                                        .build(-153551400),
                                                1801965560
                                        );
                                    }
                                }
                            }
                        }

                        // For non-frozen widgets, a drag in progress or the busy value skips the
                        // rest of this widget, including its children and its entity layer.
                        if (!widget.frozen) {
                            if (lookup.isHighlightActive(-305571126) || this.input.containsValue(2077361679)) {
                                continue;
                            }

                            // Under the pointer, a widget with a non-negative lookupIndex enqueues
                            // the widget found in this same array at targetIndex. That index must
                            // lie within widgets. Otherwise the widget enqueues itself.
                            if ((widget.targetIndex * -871885357 >= 0 || widget.moveCount * 1058998229 != 0) && RenderNode2.readX(this.viewport, (byte) 6) >= left && this.viewport.getMouseY(-1796290404) >= top && RenderNode2.readX(this.viewport, (byte) 6) < right && this.viewport.getMouseY(-1719504983) < bottom) {
                                if (widget.targetIndex * -871885357 >= 0) {
                                    lookup.getActionQueue((byte) -28).setOwnerChecked(widgets[widget.targetIndex * -871885357], -1547575805);
                                } else {
                                    lookup.getActionQueue((byte) 47).setOwnerChecked(widget, -2090010776);
                                }
                            }

                            // Kind 8 widgets under the pointer are additionally enqueued on their
                            // own.
                            if (8 == widget.type * 31744659 && RenderNode2.readX(this.viewport, (byte) 6) >= left && this.viewport.getMouseY(-1690503185) >= top && RenderNode2.readX(this.viewport, (byte) 6) < right && this.viewport.getMouseY(-1976337661) < bottom) {
                                lookup.getActionQueue((byte) -56).setCurrentChecked(widget, 65280);
                            }

                            // Scroll handling runs only when the content is taller than the
                            // compared size. It receives the live pointer position so the clamp
                            // can follow it.
                            if (widget.scrollHeight * -676250851 > widget.height * -1048431289) {
                                clampScroll(
                                        widget,
                                        widget.width * -496094781 + x,
                                        y,
                                        widget.height * -1048431289,
                                        widget.scrollHeight * -676250851,
                                        RenderNode2.readX(this.viewport, (byte) 6),
                                        this.viewport.getMouseY(-1921639644),
                                        lookup,
                                        (byte) 56
                                );
                            }
                        }

                        // Only widgets whose isRoot value is zero recurse. The widget's clipped
                        // rectangle becomes the clip for everything beneath it, so children can
                        // never extend past their parent.
                        if (widget.type * 31744659 == 0) {
                            // The first recursion covers a range of the same array, selected by
                            // fields on this widget. Its origin is shifted back by the scroll
                            // offsets, so scrolled content moves up and left.
                            renderLocs(
                                    this,
                                    widgets,
                                    widget.firstChildIndex * -533887235,
                                    widget.lastChildIndex * 1589411981,
                                    widget.id * 1907556135,
                                    widget.childIndex * 2057272963,
                                    left,
                                    top,
                                    right,
                                    bottom,
                                    x - widget.scrollX * -1362387301,
                                    y - widget.scrollY * -541859865,
                                    lookup,
                                    tick,
                                    queue,
                                    173905500
                            );
                            // Attached children are walked from 0 to their last index, with their
                            // own layer value and a kind of -1.
                            ByteStream[] children = widget.children;
                            if (children != null) {
                                renderLocs(
                                        this,
                                        children,
                                        0,
                                        children.length - 1,
                                        widget.id * 1907556135,
                                        -1,
                                        left,
                                        top,
                                        right,
                                        bottom,
                                        x - widget.scrollX * -1362387301,
                                        y - widget.scrollY * -541859865,
                                        lookup,
                                        tick,
                                        queue,
                                        173905500
                                );
                            }

                            // A depth of -1 marks a widget that hosts a pending entity. The entity
                            // is found by tag, and nothing happens if it is absent.
                            if (-1 == widget.childIndex * 2057272963) {
                                Entity entity = (Entity) NodeHashTable2.findNode(lookup.pendingQueue, widget.id * 1907556135);
                                if (entity != null) {
                                    // A stage-0 entity whose last event point falls in the
                                    // rectangle, while input is not busy, cancels pending work and
                                    // resets the selection, mirroring the pinned-outline case
                                    // above.
                                    if (0 == entity.position * 1606439453
                                            && MouseInputHandler.lastEventSequence * 522692469 >= left
                                            && MouseInputHandler.lastPressType * -136891291 >= top
                                            && MouseInputHandler.lastReleaseCount * 522692469 < right
                                            && MouseInputHandler.lastPressType * -136891291 < bottom
                                            && !this.input.containsValue(1985252351)) {
                                        SceneRegistry.disposeEntities(queue, 1131451010);
                                        lookup.getSelectionState(426211721).clearNodes(1853441343);
                                        if (!busy) {
                                            this.renderer.clear((byte) -127);
                                        }
                                    }

                                    // The entity's layer is processed with the same clip and
                                    // origin, so it is drawn and hit-tested inside this widget.
                                    this.processLayer(
                                            entity.layer * -1626020885,
                                            left,
                                            top,
                                            right,
                                            bottom,
                                            x,
                                            y,
                                            lookup,
                                            tick,
                                            queue,
                                            367185025
                                    );
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the pass is rewrapped with a fixed location string, so the
            // rethrown error identifies this method.
            throw MapRegion3.wrapException(e, "px.ad()");
        }
    }

	/**
	 * The upper 16 bits of resetKey pick the widget layer array, e.g. key 0x00030005 lays out
	 * against widgetLayers[3]. The order matters: the entity is registered first, offsets are
	 * zeroed before layout, and tooltips and the redraw come only after layout.
	 */
	public Entity spawnEntity(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final SceneRegistry priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * -616682301;
		entity.position = position * 1522204725;
		NodeHashTable2.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final ByteStream root = ResourceCache.getEntryChecked(entityLookup, resetKey, 1885458055);
		entityLookup.clearSelected(-1958799131);
		InputSampler.applyLayout(entityLookup.entries[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -105);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Sentinel.EMPTY, entityLookup, (byte) -71);
		return entity;
	}

	/**
	 * Each of the three loops drops stale events. A widget with index >= 0 must still sit at that
	 * index in its group root's children, or the event is skipped. For example, index 5 with only
	 * 3 children is skipped. Widgets with a negative index pass unchecked.
	 */
	public void flushQueues(final SceneRegistry queue, final EntityLookup entityLookup, final int boolFlag) {
		try {
			// Each queue is advanced before the current event is handled.
			Element2 next;
			for(Element2 event = queue.nextPendingEntity(1952992512); event != null; event = next) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				next = queue.nextPendingEntity(2017011816);
				final ByteStream removeTarget = event.state(-1994502106);
				if(removeTarget.childIndex * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final ByteStream removeRoot = ResourceCache.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 316061847);
					if(removeRoot == null) {
						continue;
					}
					final ByteStream[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					if(removeTarget.childIndex * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(removeChildren[removeTarget.childIndex * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) throw new IllegalStateException();
						continue;
					}
				}
				Rect.applyLimits(event, -1376769388);
			}
			for(Element2 event = queue.nextRemovedEntity((short) -19034); event != null; event = next) {
				next = queue.nextRemovedEntity((short) -4853);
				final ByteStream removeTarget = event.state(-1994502106);
				if(removeTarget.childIndex * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final ByteStream removeRoot = ResourceCache.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 40577405);
					if(removeRoot == null) continue;
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final ByteStream[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(removeTarget.childIndex * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					if(removeChildren[removeTarget.childIndex * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) return;
						continue;
					}
				}
				Rect.applyLimits(event, -1376769388);
			}
			for(Element2 event = queue.nextEntity(829366234); event != null; event = next) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				next = queue.nextEntity(829366234);
				final ByteStream removeTarget = event.state(-1994502106);
				if(removeTarget.childIndex * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final ByteStream removeRoot = ResourceCache.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 1025143150);
					if(removeRoot == null) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					final ByteStream[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					if(removeTarget.childIndex * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(removeChildren[removeTarget.childIndex * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) return;
						continue;
					}
				}
				Rect.applyLimits(event, -1376769388);
			}
			// Effects are handled after all three event queues. seen records whether any effect
			// targeted a kind-12 (menu) widget.
			ActionPacket item = queue.nextEffect(1438592883);
			boolean seen = false;
			while(item != null) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				if(12 == item.buffer.type * 31744659) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					seen = true;
				}
				processItem(item, entityLookup, -390431092);
				item = queue.nextEffect(1779628470);
			}
			// With no menu effect this frame and exactly one press counted, focus is cleared, so
			// clicking elsewhere drops menu focus.
			if(!seen) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				if(MouseInputHandler.lastPressCount * -1175957895 == 1) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					renderer.setFocus(null, 941913659);
				}
			}
		}
		catch(final RuntimeException e) {
			throw MapRegion3.wrapException(e, "px.af(" + ')');
		}
	}

	/**
	 * Unloads the active layer, if any, and writes the stored value that the other methods also
	 * use to clear the key. The int argument is not read.
	 */
	public void applyPending(final EntityLookup entityLookup, final int guard) {
		try {
			final int resetKey = entityLookup.resetKey;
			if(resetKey * -1661773967 != -1) {
				entityLookup.clearGroup(resetKey * -1661773967, -360170109);
				entityLookup.resetKey = -1986038161;
			}
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.ao(" + ')');
		}
	}

	public void resetPending(final EntityLookup entityLookup) {
		final int resetKey = entityLookup.resetKey;
		if(-1661773967 * resetKey != -1) {
			entityLookup.clearGroup(resetKey * -1661773967, -1756275858);
			entityLookup.resetKey = -1986038161;
		}
	}

	/**
	 * The check reads seedValue and the unload uses selectedCount rather than resetKey, so the
	 * layer unloaded here can differ from the one applyPending would unload.
	 */
	public void commitPending(final EntityLookup entityLookup) {
		if(entityLookup.seedValue * -1661773967 != -1) {
			entityLookup.clearGroup(entityLookup.selectedCount * -1661773967, -870275548);
			entityLookup.resetKey = 533793522;
		}
	}

	/**
	 * Repeats the stale-widget check from flushQueues, then acts only on kinds 11 and 12; any
	 * other kind, or a plane with no branch, leaves the item without effect.
	 */
	void processItem(final ActionPacket queueItem, final EntityLookup entityLookup, final int guard) {
		try {
			if(null == queueItem) return;
			if(guard >= 356733670) throw new IllegalStateException();
			final ByteStream target = queueItem.buffer;
			if(target == null) return;
			if(target.childIndex * 2057272963 >= 0) {
				if(guard >= 356733670) throw new IllegalStateException();
				final ByteStream widgetNode = ResourceCache.getEntryChecked(entityLookup, target.groupId * 61604081, 1621184549);
				if(null == widgetNode) return;
				if(guard >= 356733670) throw new IllegalStateException();
				final ByteStream[] children = widgetNode.children;
				if(children == null) return;
				if(guard >= 356733670) throw new IllegalStateException();
				if(children.length == 0 || guard >= 356733670) return;
				final ByteStream current = queueItem.buffer;
				if(current.childIndex * 2057272963 >= children.length) return;
				if(guard >= 356733670) throw new IllegalStateException();
				if(children[current.childIndex * 2057272963] != current) return;
			}
			final ByteStream widget = queueItem.buffer;
			final int kind = widget.kind;
			// A kind-11 widget reacts only on plane 0 and only if the point passes its hit test;
			// on any other plane it falls through and matches nothing below.
			if(kind * 31744659 == 11) {
				if(guard >= 356733670) throw new IllegalStateException();
				if(queueItem.encodedPlane * -1593403005 == 0) {
					if(guard >= 356733670) throw new IllegalStateException();
					if(widget.hitTest(queueItem.encodedX * 2143311377, queueItem.encodedY * 2068775211, 0, 0, 1924451144)) {
						renderer.clickWidget(queueItem.buffer, 375816147);
						return;
					}
					return;
				}
			}
			// A kind-12 widget needs a menu that is currently active. Plane 0 focuses the widget
			// and updates the selection with the two key flags; plane 1 finishes the selection at
			// the point.
			if(12 == kind * 31744659) {
				if(guard >= 356733670) throw new IllegalStateException();
				final Config3 menu = widget.getMenu((byte) 32);
				if(menu != null) {
					if(guard >= 356733670) throw new IllegalStateException();
					if(menu.isEnabled(1799947949)) {
						if(guard >= 356733670) throw new IllegalStateException();
						final int plane = queueItem.encodedPlane * -1593403005;
						if(plane == 0) {
							renderer.setFocus(queueItem.buffer, 1689497104);
							menu.mousePressed(queueItem.encodedX * 2143311377, queueItem.encodedY * 2068775211, context.getInputState(-1007423437).isKeyPressed(82, (byte) -93), context.getInputState(-1007423437).isKeyPressed(81, (byte) -85), -1931608797);
							return;
						}
						if(plane == 1) {
							Config3.dragToOf(menu, queueItem.encodedX * 2143311377, queueItem.encodedY * 2068775211, 1874122310);
							return;
						}
					}
				}
			}
		}
		catch(final RuntimeException e) {
			throw MapRegion3.wrapException(e, "px.aw(" + ')');
		}
	}

	/**
	 * Moves the entity at fromKey to toKey. Any entity already at toKey is removed first. Its
	 * layer is unloaded unless the moving entity shares that layer; for example, if both are on
	 * layer 4, the layer stays loaded for the mover.
	 */
	public void moveEntity(final int fromKey, final int toKey, final EntityLookup entityLookup, final SceneRegistry priorityQueue, final byte byteFlag) {
		try {
			final Entity focus = (Entity) NodeHashTable2.findNode(entityLookup.pendingQueue, fromKey);
			final Entity target = (Entity) NodeHashTable2.findNode(entityLookup.pendingQueue, toKey);
			if(target != null) {
				if(byteFlag >= 14) throw new IllegalStateException();
				boolean timedOut;
				if(focus != null) {
					if(byteFlag >= 14) return;
					if(focus.layer * -1626020885 == target.layer * -1626020885) {
						timedOut = false;
					}
					else {
						if(byteFlag >= 14) throw new IllegalStateException();
						timedOut = true;
					}
				}
				else {
					timedOut = true;
				}
				removeEntity(target, timedOut, entityLookup, 1272054413);
			}
			if(focus != null) {
				if(byteFlag >= 14) throw new IllegalStateException();
				// Unlinking before reinsertion keeps the entity from being listed under both keys.
				focus.unlink();
				NodeHashTable2.insertNode(entityLookup.pendingQueue, focus, toKey);
			}
			final ByteStream widgetNode = ResourceCache.getEntryChecked(entityLookup, toKey, 853406886);
			if(widgetNode != null) {
				if(byteFlag >= 14) throw new IllegalStateException();
				// Here the layer array is chosen from the widget's own layerKey, taking its upper
				// 16 bits, not from toKey.
				InputSampler.applyLayout(entityLookup.entries[widgetNode.id * 1907556135 >>> 16], widgetNode, true, entityLookup, priorityQueue, (byte) -24);
			}
			renderLayer(Sentinel.EMPTY, entityLookup, (byte) -60);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.al(" + ')');
		}
	}

	/**
	 * fireWidgetClosed runs before the entity is unlinked, so it still sees the entity in the
	 * table.
	 */
	public void removeEntity(final Entity entity, final boolean agFlag, final EntityLookup entityLookup, final int boolFlag) {
		fireWidgetClosed(entity, agFlag, entityLookup);
		try {
			// The layer is read before unlink so that it is still known for the unload and refresh
			// below.
			final int layer = entity.layer * -1626020885;
			entity.unlink();
			// agFlag decides whether the layer's data is unloaded before the refresh.
			if(agFlag) {
				if(boolFlag <= 1141839381) return;
				entityLookup.clearGroup(layer, 1444910845);
			}
			entityLookup.removeNodesOfKind(layer, 1537009091);
			renderLayer(Sentinel.EMPTY, entityLookup, (byte) -64);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.ag(" + ')');
		}
	}

	/**
	 * Makes seedValue the active layer and renders its region at the given size. It then zeroes
	 * offsets and posts tooltips for the layer just stored, so both steps work on the new key.
	 */
	public void setPendingAt(final int seedValue, final int eventWidth, final int eventHeight, final EntityLookup entityLookup, final SceneRegistry priorityQueue, final int guard) {
		try {
			entityLookup.resetKey = seedValue * 1986038161;
			BoundsBox.renderRegion(seedValue, eventWidth, eventHeight, false, entityLookup, priorityQueue, -576701010);
			resetLayerState(seedValue, entityLookup, -608057695);
			notifyLayer(entityLookup.resetKey * -1661773967, entityLookup, (byte) 105);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.ax(" + ')');
		}
	}

	public void setPendingTile(final int seedValue, final int eventWidth, final int eventHeight, final EntityLookup entityLookup, final SceneRegistry priorityQueue) {
		entityLookup.resetKey = seedValue * 1986038161;
		BoundsBox.renderRegion(seedValue, eventWidth, eventHeight, false, entityLookup, priorityQueue, -1455967109);
		resetLayerState(seedValue, entityLookup, -608057695);
		notifyLayer(entityLookup.resetKey * -1661773967, entityLookup, (byte) 105);
	}

	/**
	 * The key layer and the pointer are not updated when no layer is active, but the action-queue
	 * depth and selection state are reset on every call. When the client is suspended, the frame
	 * is treated as having no events.
	 */
	public void handleUpdate(final EntityLookup entityLookup, int eventWidth, int eventHeight, final int eventHeight2, int eventCount, final SceneRegistry renderer, final int priorityQueue) {
		if(client.isSuspended()) eventCount = 0;
		try {
			ListCursor.adjustDepthStatic(entityLookup.getActionQueue((byte) -114), 65281);
			HighlightState.resetState(entityLookup.getSelectionState(536645624), (byte) 29);
			if(entityLookup.resetKey * -1661773967 == -1) return;
			viewport.update(MouseInputHandler.eventCount * -1852300261, MouseInputHandler.lastEventSequence * 522692469, MouseInputHandler.lastModifiers * -136891291, MouseInputHandler.lastPressCount * -1175957895, MouseInputHandler.lastReleaseCount * -98652433, MouseInputHandler.lastPressType * -1702000847, eventCount, (byte) -15);
			// The arguments shift here: this method's eventHeight2 lands in processLayer's int
			// renderer parameter, and its EventQueue2 lands in priorityQueue. The origin and the
			// remaining counts are passed as 0.
			processLayer(-1661773967 * entityLookup.resetKey, 0, 0, eventWidth, eventHeight, 0, 0, entityLookup, eventHeight2, renderer, -1351380183);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.au(" + ')');
		}
	}

	/**
	 * Does nothing if the layer cannot be loaded. Otherwise it zeroes offsetX and offsetY on every
	 * child, and null slots are skipped with the flag value all callers pass.
	 */
	void resetLayerState(final int layer, final EntityLookup entityLookup, final int positionFlag) {
		try {
			if(!entityLookup.loadGroup(layer, -901848195)) return;
			final ByteStream[] children = entityLookup.entries[layer];
			for(int i = 0; i < children.length; i++) {
				final ByteStream node = children[i];
				if(node == null) {
					if(positionFlag != -608057695) return;
					continue;
				}
				else {
					node.offsetX = 0;
					node.offsetY = 0;
				}
			}
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.an(" + ')');
		}
	}

	/**
	 * Redraws only the active layer; with no active layer it does nothing.
	 */
	public void renderLayer(final Sentinel action, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			final int resetKey = entityLookup.resetKey;
			if(resetKey * -1661773967 != -1) drawLayer(-1661773967 * resetKey, action, entityLookup, (byte) 42);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.av(" + ')');
		}
	}

	public void dropPending(final EntityLookup entityLookup) {
		final int resetKey = entityLookup.resetKey;
		if(resetKey * -1661773967 != -1) {
			entityLookup.clearGroup(resetKey * -1661773967, 1069325115);
			entityLookup.resetKey = -1986038161;
		}
	}

	public Entity spawnAt(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final SceneRegistry priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * -616682301;
		entity.position = position * 1522204725;
		NodeHashTable2.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final ByteStream root = ResourceCache.getEntryChecked(entityLookup, resetKey, -167253941);
		entityLookup.clearSelected(1677903282);
		InputSampler.applyLayout(entityLookup.entries[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -14);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Sentinel.EMPTY, entityLookup, (byte) -90);
		return entity;
	}

	public Entity spawnFromTemplate(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final SceneRegistry priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * -616682301;
		entity.position = position * 1522204725;
		NodeHashTable2.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final ByteStream root = ResourceCache.getEntryChecked(entityLookup, resetKey, 1010446166);
		entityLookup.clearSelected(-661106172);
		InputSampler.applyLayout(entityLookup.entries[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -90);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Sentinel.EMPTY, entityLookup, (byte) -112);
		return entity;
	}

	public Entity spawnEntityChecked(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final SceneRegistry priorityQueue, final int agFlag) {
		try {
			final Entity entity = new Entity();
			entity.layer = layer * -616682301;
			entity.position = position * 1522204725;
			NodeHashTable2.insertNode(entityLookup.pendingQueue, entity, resetKey);
			resetLayerState(layer, entityLookup, -608057695);
			final ByteStream root = ResourceCache.getEntryChecked(entityLookup, resetKey, 1583207365);
			entityLookup.clearSelected(-160985539);
			InputSampler.applyLayout(entityLookup.entries[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -38);
			notifyLayer(layer, entityLookup, (byte) 105);
			renderLayer(Sentinel.EMPTY, entityLookup, (byte) -13);
			return entity;
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.ai(" + ')');
		}
	}

	/**
	 * Same as drawLayer without the exception wrapping.
	 */
	void drawLayerIfValid(final int layer, final Sentinel action, final EntityLookup entityLookup) {
		if(!entityLookup.loadGroup(layer, 1129513518)) {
			return;
		}
		final ByteStream[] children = entityLookup.entries[layer];
		dispatchNestedWidgetEvents(children, action, entityLookup, (byte) -54);
	}

	/**
	 * A layer of -1 or one that fails to load posts no tooltips, but fireWidgetLoaded still runs
	 * for it. Each child with an onLoadScript gets one event running it posted to the renderer.
	 */
	void notifyLayer(final int layer, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			if(-1 != layer && entityLookup.loadGroup(layer, 394115821)) {
				final ByteStream[] children = entityLookup.entries[layer];
				for(int i = 0; i < children.length; i++) {
					if(byteFlag != 105) throw new IllegalStateException();
					final ByteStream node = children[i];
					if(node.onLoadScript == null) continue;
					if(byteFlag != 105) break;
					final Element2 message = IntStack.create(node, 1140451311).withArguments(node.onLoadScript, (byte) 2).build(-153551400);
					renderer.postEvent(message, 1289888198);
				}
			}
			fireWidgetLoaded(layer, entityLookup);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.aj(" + ')');
		}
	}

	/**
	 * Hands the whole child array, index 0 through length - 1, to renderLocs with -1 for both
	 * parent markers. An empty layer passes the range 0 to -1.
	 */
	void processLayer(final int layer, final int midX, final int midY, final int eventWidth, final int eventHeight, final int eventHeight2, final int eventCount, final EntityLookup entityLookup, final int renderer, final SceneRegistry priorityQueue, final int guard) {
		try {
			if(!entityLookup.loadGroup(layer, -2012174033)) {
				return;
			}
			final ByteStream[] children = entityLookup.entries[layer];
			renderLocs(this, children, 0, children.length - 1, -1, -1, midX, midY, eventWidth, eventHeight, eventHeight2, eventCount, entityLookup, renderer, priorityQueue, 173905500);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.as(" + ')');
		}
	}

	void drawLayer(final int layer, final Sentinel action, final EntityLookup state, final byte boolFlag) {
		try {
			if(!state.loadGroup(layer, -217732694)) {
				return;
			}
			final ByteStream[] children = state.entries[layer];
			dispatchNestedWidgetEvents(children, action, state, (byte) -23);
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.ay(" + ')');
		}
	}

	/**
	 * Scroll-bar input for a vertical bar 16 pixels wide whose left edge is at xPlus and whose top
	 * is at yPlus. eventWidth is the bar's length, eventHeight is the content size, and
	 * (eventHeight2, leftControl) is the pointer.
	 */
	void clampScroll(final ByteStream widgetNode, final int xPlus, final int yPlus, final int eventWidth, final int eventHeight, final int eventHeight2, final int leftControl, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			int dragMargin;
			// If a thumb drag was under way on the previous call, the bar's hit area grows 32
			// pixels on each side, so the drag survives small drift. paused is cleared and is set
			// again only while the drag goes on.
			if(entityLookup.paused) {
				if(byteFlag == 1) return;
				dragMargin = 32;
			}
			else {
				dragMargin = 0;
			}
			entityLookup.paused = false;
			// Mouse handling on the scroll bar: arrows at both ends and the dragged thumb.
			Label_0610: {
				// Arrows and thumb react to button state 1, or to state 4 when input has not
				// already handled it.
				if(viewport.getButtonState(-740508154) != 1) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(input.isHidden((byte) -9) || viewport.getButtonState(-288087675) != 4) {
						break Label_0610;
					}
					if(byteFlag == 1) return;
				}
				// Top arrow: the 16x16 square at the top of the bar.
				if(eventHeight2 >= xPlus) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(eventHeight2 < xPlus + 16 && leftControl >= yPlus && leftControl < yPlus + 16) {
						widgetNode.scrollY -= -247787684;
						break Label_0610;
					}
				}
				// Bottom arrow: the last 16 pixels of the bar's length.
				if(eventHeight2 >= xPlus) {
					if(byteFlag == 1) return;
					if(eventHeight2 < xPlus + 16) {
						if(byteFlag == 1) throw new IllegalStateException();
						final int bottom = yPlus + eventWidth;
						if(leftControl >= bottom - 16) {
							if(byteFlag == 1) throw new IllegalStateException();
							if(leftControl < bottom) {
								if(byteFlag == 1) throw new IllegalStateException();
								widgetNode.scrollY -= 247787684;
								break Label_0610;
							}
						}
					}
				}
				if(eventHeight2 >= xPlus - dragMargin) {
					if(byteFlag == 1) return;
					if(eventHeight2 < dragMargin + (xPlus + 16)) {
						if(byteFlag == 1) throw new IllegalStateException();
						if(leftControl >= yPlus + 16) {
							if(byteFlag == 1) throw new IllegalStateException();
							if(leftControl < eventWidth + yPlus - 16) {
								if(byteFlag == 1) return;
								// The thumb moves over the bar minus both arrows. Its length is
								// proportional to the visible part, with a minimum of 8. For
								// example, a bar length of 100 and content of 400 give a track of
								// 68 and a thumb of 17, and a pointer at yPlus+24 maps to scroll
								// 0.
								final int track = eventWidth - 32;
								int thumbLength = track * eventWidth / eventHeight;
								if(thumbLength < 8) thumbLength = 8;
								widgetNode.scrollY = (eventHeight - eventWidth) * (leftControl - yPlus - 16 - thumbLength / 2) / (track - thumbLength) * 2085536727;
								entityLookup.paused = true;
							}
						}
					}
				}
			}
			// The wheel scrolls when the pointer is over the bar or up to scrollMargin pixels to
			// its left. The vertical test includes the bar's bottom edge.
			if(viewport.getWheelDelta((byte) 1) != 0) {
				if(byteFlag == 1) throw new IllegalStateException();
				if(eventHeight2 >= xPlus - widgetNode.width * -496094781) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(leftControl >= yPlus && eventHeight2 < xPlus + 16 && leftControl <= eventWidth + yPlus) {
						if(byteFlag == 1) throw new IllegalStateException();
						widgetNode.scrollY += viewport.getWheelDelta((byte) 1) * -640127797;
						return;
					}
				}
			}
		}
		catch(final RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "px.am(" + ')');
		}
	}

	/**
	 * Renders every node of the group by passing the index range 0 to length-1, with -1 in both
	 * following arguments.
	 */
	void drawTiles(int layer, int x, int y, int width, int height, int originX, int originY, EntityLookup lookup, int depth, SceneRegistry queue) {
		if (!lookup.loadGroup(layer, -521228931))
			return;

		ByteStream tree[] = lookup.entries[layer];
		renderLocs(this, tree, 0, tree.length - 1, -1, -1, x, y, width, height, originX, originY, lookup, depth, queue, 173905500);
	}

	void updateTileLayer(int layer, Sentinel action, EntityLookup lookup) {
		if (!lookup.loadGroup(layer, -2120779051))
			return;

		ByteStream tree[] = lookup.entries[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -95);
	}

	void refreshTileLayer(int layer, Sentinel action, EntityLookup lookup) {
		if (!lookup.loadGroup(layer, -1949059336))
			return;

		ByteStream tree[] = lookup.entries[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -92);
	}

	public void dropItem(Entity entity, boolean clear, EntityLookup lookup) {
		// The group id is captured before release and used by every later call in this method.
		int groupId = -1626020885 * entity.layer;

		entity.release();

		// clearNode runs only when clear is set, but nodes of the group are always removed.
		if (clear)
			lookup.clearGroup(groupId, -1988455242);

		lookup.removeNodesOfKind(groupId, 1537009091);

		renderLayer(Sentinel.EMPTY, lookup, (byte) -60);
	}

	public void processPending(Sentinel action, EntityLookup lookup) {
		// A reset key of -1 means there is no root layer, so nothing is drawn.
		int layer = lookup.resetKey * -1661773967;
		if (layer != -1) {
			drawLayer(layer, action, lookup, (byte) -23);
		}
	}

	// Handles scrollbar arrow clicks, thumb dragging and mouse wheel scrolling.
	void handleScrollDrag(ByteStream widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
		// Set to 32 when the previous call was dragging the thumb, widening the track hit area by
		// 32 pixels on each side so a drag continues if the pointer drifts sideways.
		int margin = 0;

		if (lookup.paused) {
			margin += 32;
		}

		lookup.paused = false;

		// Accepts button 1, or button 4 only while the camera is inactive.
		if (viewport.getMouseButton(1721642703) == 1 || !input.isHidden((byte) 74) && viewport.getMouseButton(8320361) == 4) {
			// The top 16x16 square is the up arrow; the bottom one is the down arrow.
			if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
				widget.scrollY += 247787684;
			} else if (mouseX >= x && mouseX < x + 16 && mouseY >= y + scrollHeight - 16 && mouseY < y + scrollHeight) {
				widget.scrollY -= 247787684;
			} else if (mouseX >= x - margin && mouseX < x + 16 + margin && mouseY >= y + 16 && mouseY < y + scrollHeight - 16) {
				int trackHeight = scrollHeight - 32;
				// Example: height 400, scrollHeight 100 gives track 68 and thumb 17; a pointer at
				// y+50 gives offset 26, and scroll is 300*26/51 = 152 before scaling. height and
				// trackHeight - thumbHeight must be nonzero.
				int thumbHeight = (trackHeight * scrollHeight) / height;
				if (thumbHeight < 8) {
					thumbHeight = 8;
				}

				int thumbOffset = mouseY - y - 16 - (thumbHeight / 2);

				widget.scrollY = 2085536727 * (((height - scrollHeight) * thumbOffset) / (trackHeight - thumbHeight));

				// Marks an active drag so the next call uses the wider margin.
				lookup.paused = true;
			}
		}

		// The wheel also counts over scrollAreaWidth to the left of the bar, and the bottom edge
		// is inclusive.
		if (viewport.getScrollDelta((byte) 1) != 0 && mouseX >= x - widget.width * -496094781 && mouseY >= y && mouseX < x + 16 && mouseY <= y + scrollHeight) {
			widget.scrollY += (-640127797) * viewport.getScrollDelta((byte) 1);
		}
	}

	public void moveEntity(int index, int destKey, EntityLookup lookup, SceneRegistry queue) {
		// An entity already at destKey is removed, with its group cleared when there is no source
		// or the groups differ.
		Entity source = (Entity) NodeHashTable2.findNode(lookup.pendingQueue, (long) index);
		Entity dest = (Entity) NodeHashTable2.findNode(lookup.pendingQueue, (long) destKey);

		if (dest != null)
			removeEntity(dest, source == null || -1626020885 * source.layer != -1626020885 * dest.layer, lookup, 1416275242);

		if (source != null) {
			// Unlinked first so the node sits only under its new key.
			source.unlink();
			NodeHashTable2.insertNode(lookup.pendingQueue, source, (long) destKey);
		}

		ByteStream widget = ResourceCache.getEntryChecked(lookup, destKey, -217934559);
		if (widget != null) {
			// The group index comes from the upper 16 bits of the component id.
			int layer = (widget.id * 1907556135) >>> 16;

			InputSampler.applyLayout(lookup.entries[layer], widget, true, lookup, queue, (byte) -83);
		}

		renderLayer(Sentinel.EMPTY, lookup, (byte) -5);
	}

	void redrawTileLayer(int layer, Sentinel action, EntityLookup lookup) {
		if (!lookup.loadGroup(layer, -360690047))
			return;

		ByteStream tree[] = lookup.entries[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -27);
	}

	/**
	 * Same steps as moveEntity: replace whatever is at targetKey, rekey the source, relayout and
	 * rerender.
	 */
	public void swapEntity(int index, int targetKey, EntityLookup lookup, SceneRegistry queue) {
		Entity source = (Entity) NodeHashTable2.findNode(lookup.pendingQueue, (long) index);
		Entity dest = (Entity) NodeHashTable2.findNode(lookup.pendingQueue, (long) targetKey);

		if (dest != null)
			removeEntity(dest, source == null || source.layer * -1626020885 != dest.layer * -1626020885, lookup, 1548347333);

		if (source != null) {
			source.unlink();
			NodeHashTable2.insertNode(lookup.pendingQueue, source, (long) targetKey);
		}

		ByteStream widget = ResourceCache.getEntryChecked(lookup, targetKey, 146122369);
		if (widget != null) {
			int layer = (widget.componentId * -1040004813) >>> 16;

			InputSampler.applyLayout(lookup.entries[layer], widget, true, lookup, queue, (byte) -89);
		}

		renderLayer(Sentinel.EMPTY, lookup, (byte) -120);
	}

	public void openWindow(EntityLookup table, int width, int height, int windowWidth, int windowHeight, SceneRegistry queueA) {
		ListCursor.adjustDepthStatic(table.getActionQueue((byte) -10), 65281);
		HighlightState.resetState(table.getSelectionState(1041016432), (byte) 53);

		// Runs after the action queue and selection state are reset, so they are reset even when
		// there is no root layer.
		if (table.resetKey * -1661773967 == -1)
			return;

		viewport.update(MouseInputHandler.eventCount * -1852300261, MouseInputHandler.lastEventSequence * 522692469, MouseInputHandler.lastModifiers * -1142707809, MouseInputHandler.lastPressCount * -1175957895, MouseInputHandler.lastReleaseCount * -98652433, MouseInputHandler.lastPressType * -494290529, windowHeight, (byte) -38);
		processLayer(-1661773967 * table.resetKey, 0, 0, width, height, 0, 0, table, windowWidth, queueA, 660509512);
	}

	/**
	 * Same as drawTiles: the whole validated group goes to renderLocs.
	 */
	void drawSprites(int layer, int width, int height, int windowWidth, int windowHeight, int viewportX, int viewportY, EntityLookup lookup, int x, SceneRegistry queue) {
		if (!lookup.loadGroup(layer, -1529205348))
			return;

		ByteStream tree[] = lookup.entries[layer];
		renderLocs(this, tree, 0, tree.length - 1, -1, -1, width, height, windowWidth, windowHeight, viewportX, viewportY, lookup, x, queue, 173905500);
	}

   /**
    * Visits slots start through end inclusive, so start greater than end does nothing. The clip
    * arguments are the parent's visible rectangle, and the offsets are the parent's origin after
    * scrolling. Each matching component goes through filtering, type-specific preparation, bounds
    * clipping, key focus, mouse and key handling, and then its own children, in that order.
    */
   void processComponents(ByteStream[] components, int start, int end, int parentId, int parentChildIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, EntityLookup world, int cycle, SceneRegistry registry) {
      // Sampled once before the loop, so every component in this call sees the same value, while
      // several later checks ask input again.
      final boolean menuOpen = this.input.containsValue(1929256699);
      final Input keyState = this.context.getKeyState(-1007423437);

      for(int slot = start; slot <= end; ++slot) {
         final ByteStream component = components[slot];
         // Skips empty slots, components that belong to another parent or parent child slot, and
         // those the world reports inactive.
         if (component == null || component.groupId * 61604081 != parentId || parentChildIndex != component.uid * -2060351355 || !world.canReachTile(component, (byte)23)) {
            continue;
         }

         // Scripted components are dropped whenever hidden. A non-scripted one is dropped only if
         // it also has the container type and is not being dragged, so a hidden component that is
         // being dragged still takes part.
         if (component.scripted) {
            if (world.isTileOpen(component, (byte)24)) {
               continue;
            }
         } else if (component.type * 291351441 == 0 && !world.getActionQueue((byte) -5).isOwnerChecked(component, -1770109259) && world.isTileOpen(component, (byte)114)) {
            continue;
         }

         int type = component.type;
         // For the type matched here the component must prepare its assets first. When pollChanged
         // reports a change, the children are laid out again and the display tracker is marked
         // with the current revision. The load script is queued on every frame that prepare
         // succeeds.
         if (11 == 178199004 * type) {
            if (component.prepare(world, this.context.getAssets(-958881274), 930680324)) {
               if (component.pollChanged((byte)12)) {
                  InputSampler.applyLayout(component.children, component, true, world, registry, (byte)-48);
                  component.getDisplay(-1463567437).getTracker(-2029821916).mark(3, component.getDisplay(-1556960876).getRevision((byte)-107), -1219648167);
               }

               if (component.onLoadScript != null) {
                  registry.addEntity(IntStack.create(component, 969835115).withScript(component.onLoadScript, (byte)2).build(-153551400), 2006477531);
               }
            }
         } else if (type * 1156716856 == 12) {
            ByteStream.updateSpecialComponent(component, world, 925855881);
         }

         // Absolute screen origin: the parent's offset plus the component's own position.
         int x = offsetX + component.x * -291195380;
         int y = offsetY + component.y * -2027800529;
         int shape = component.type * 31744659;
         int width = component.width;
         int left;
         int top;
         int right;
         int bottom;
         if (9 == shape) {
            // a line may run in any direction, so its end points are ordered first
            left = width * -1378700430 + x;
            bottom = component.height * -1738370924 + y;
            // Worked example: with x = 100 and left computed as 60, left is below x, so right
            // becomes 100 and left stays 60. The end points are now ordered whichever way the line
            // runs.
            if (left < x) {
               right = x;
            } else {
               right = left;
               left = x;
            }

            if (bottom < y) {
               top = bottom;
               bottom = y;
            } else {
               top = y;
            }

            // The line's end points are inclusive, so right and bottom grow by one to form the
            // half-open rectangle the hit tests use. Then each edge is clamped into the clip; for
            // example left 60 with clipLeft 80 becomes 80.
            ++right;
            ++bottom;
            if (left <= clipLeft) {
               left = clipLeft;
            }

            if (top <= clipTop) {
               top = clipTop;
            }

            if (right >= clipRight) {
               right = clipRight;
            }

            if (bottom >= clipBottom) {
               bottom = clipBottom;
            }
         } else {
            // Other shapes take the box from x and y by width and height and intersect it with the
            // clip. For example x 10, width 50 and clipRight 40 give right 40. A component
            // entirely outside the clip ends with left >= right or top >= bottom.
            right = width * -1367653931 + x;
            bottom = component.height * -1048431289 + y;
            left = x > clipLeft ? x : clipLeft;
            top = y > clipTop ? y : clipTop;
            if (right >= clipRight) {
               right = clipRight;
            }

            if (bottom >= clipBottom) {
               bottom = clipBottom;
            }
         }

         // Paired with endComponent further down, which is reached only for scripted components
         // that pass the visibility test and the content-type branches.
         world.getSelectionState(833371759).tryHit(component, x, y, -1481542493);
         boolean keyFocused = false;
         // Focus mode 0 gives focus to every key-enabled component. Mode 2 compares the focus id
         // with the high 16 bits of the component's id value, and mode 3 requires an exact id
         // match.
         if (component.keyInputEnabled) {
            int focusMode = world.selectedCount * -1306764492;
            if (focusMode == 0) {
               keyFocused = true;
            } else if (focusMode == 2) {
               if (component.id * 1907556135 >>> 16 == world.seedValue * -2056135845) {
                  keyFocused = true;
               }
            } else if (focusMode == 3 && world.seedValue * 934880579 == component.id * 1164476402) {
               keyFocused = true;
            }
         }

         // Work continues for a key-focused component, for any non-scripted one, or when the
         // clipped rectangle is non-empty. A scripted component scrolled out of view therefore
         // gets no input unless it holds key focus.
         if (keyFocused || !component.scripted || left < right && top < bottom) {
            if (component.scripted) {
               // A click-blocking component under the pointer drops the clicks and hover already
               // collected from components handled before it. Menu options are dropped too, unless
               // the menu is open.
               if (component.blocksClicks) {
                  if (RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1900466612) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-1792345834) < bottom) {
                     SceneRegistry.disposeEntities(registry, 1834242078);
                     world.getSelectionState(2029513956).clearNodes(1922149290);
                     if (!menuOpen) {
                        this.renderer.clearMenuOptions((byte)-122);
                     }
                  }
               } else if (component.blocksScroll && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1844632045) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2091546534) < bottom) {
                  registry.purgeEntities(757123443);
               }
            }

            // a pending click is tested at the point where it happened
            int pointerX = RenderNode2.getMouseX(this.viewport, (byte)6);
            int pointerY = this.viewport.getMouseY(-1936985507);
            // Example: with the mouse at (300, 40) and a pending click at (120, 80), the tests
            // below use (120, 80).
            if (this.viewport.getClickButton(-1439278821) != 0) {
               pointerX = this.viewport.getClickX(1961403387);
               pointerY = this.viewport.getClickY((byte)123);
            }

            // Same half-open test as the bounds: the left and top edges count as inside, the right
            // and bottom edges do not.
            boolean pointerInside = false;
            if (pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom) {
               pointerInside = true;
            }

            int contentType = component.contentType;
            // The first content type passes the pointer to renderer only when the viewport is not
            // locked, the menu is closed and the pointer is inside. The second updates the minimap
            // at the component origin. All others take the general path below.
            if (1337 == contentType * 682390314) {
               if (!this.input.acceptsShort((short)218) && !menuOpen && pointerInside) {
                  this.renderer.setViewportMouse(pointerX, pointerY, left, top, (short)16227);
               }
            } else if (1338 == -2092659677 * contentType) {
               StartSongTask.handleMinimapClick(component, x, y, -1608508369);
            } else {
               // This content type passes the pointer to the world map even when it is outside,
               // along with the inside flag and the component's box.
               if (-85571803 == contentType * 878290621) {
                  this.context.getWorldMap(-2113596139).handleMouse(pointerX, pointerY, pointerInside, x, y, component.width * -496094781, component.height * -1048431289, 1433622060);
               }

               // Menu options are only added while the menu is closed and the pointer is inside.
               // One content type routes the input to the world map instead of adding component
               // options.
               if (!menuOpen && pointerInside) {
                  if (-1327908848 == component.contentType * 878290621) {
                     MouseState.handleWorldMapInput(this.context.getWorldMap(1186682510), x, y, component.width * -496094781, component.height * -1391272654, pointerX, pointerY, (byte)94);
                  } else {
                     this.renderer.addComponentOptions(component, -473988479);
                  }
               }

               // keyTriggers holds one row of alternative keys per slot. keyModifiers and
               // keyRepeatDelays are indexed in parallel with it, so they must have matching
               // sizes. A slot fires at most once per call.
               if (keyFocused) {
                  for(int index = 0; index < component.keyTriggers.length; ++index) {
                     boolean triggered = false;
                     boolean held = false;
                     if (component.keyTriggers[index] != null) {
                        for(int k = 0; k < component.keyTriggers[index].length; ++k) {
                           // The key-state press test only counts once keyNextCycles exists,
                           // meaning after this component has triggered at least once. Before
                           // that, only the keyboard's key-down test applies.
                           boolean repeating = component.keyNextCycles != null ? keyState.isPressed(component.keyTriggers[index][k], (byte)-82) : false;
                           if (!this.context.getKeyboard((short)31914).containsValueChecked(component.keyTriggers[index][k], 1209053112) && !repeating) {
                              continue;
                           }

                           held = true;
                           int[] nextCycles = component.keyNextCycles;
                           // Still inside the repeat delay: the loop stops with held true but
                           // triggered false, so the timer is kept rather than reset to zero
                           // below.
                           if (nextCycles != null && nextCycles[index] > cycle) {
                              break;
                           }

                           // modifier bits: 8 needs none of the modifier keys down, 2, 1 and 4 each need their key down
                           byte modifiers = component.keyModifiers[index][k];
                           // Zero places no modifier requirement. Example: modifiers 3 needs both
                           // the bit-2 and bit-1 keys down, and any bit not set is not checked.
                           if (modifiers == 0 || ((modifiers & 8) == 0 || !keyState.isPressed(86, (byte)39) && !keyState.isPressed(82, (byte)-32) && !keyState.isPressed(81, (byte)51)) && ((modifiers & 2) == 0 || keyState.isPressed(86, (byte)34)) && ((modifiers & 1) == 0 || keyState.isPressed(82, (byte)98)) && ((modifiers & 4) == 0 || keyState.isPressed(81, (byte)-59))) {
                              triggered = true;
                              break;
                           }
                        }
                     }

                     if (triggered) {
                        // Slots 0 to 9 add key options numbered 1 to 10. Slot 10 replaces the
                        // target option, using the world's action name or
                        // Config2.defaultActionName when that is null. Higher slots only update
                        // the repeat timer.
                        if (index < 10) {
                           this.renderer.addKeyOption(index + 1, component.id * 828055222, component.childIndex * 872129045, component.itemId * 2135834159, "", (byte)1);
                        } else if (index == 10) {
                           this.renderer.resetTargetOption(-1040966997);
                           String actionName = world.getTileName(component, (byte)31);
                           if (actionName == null) {
                              actionName = Config2.defaultActionName;
                           }

                           String targetName = component.targetName + Element2.getNameSuffix(-1998732346, -1139923300);
                           int flags = world.getTileFlags(component, -1823875265);
                           this.renderer.addTargetOption(component.id * -1990608362, component.childIndex * 2057272963, ResourceCache.groupIndex(flags, 1339014285), component.itemId * 2135834159, actionName, targetName, 1941589398);
                        }

                        // The timing arrays are created on first use, sized to the trigger count.
                        // The first trigger waits the initial delay plus the repeat delay, and
                        // later triggers wait only the repeat delay. Example: cycle 100, delay 5,
                        // initial 20 schedules 125, and at 125 the next is 130. A delay of 0
                        // stores MAX_VALUE, so the slot fires once until its keys are released.
                        int delay = component.keyRepeatDelays[index];
                        if (component.keyNextCycles == null) {
                           component.keyNextCycles = new int[component.keyTriggers.length];
                        }

                        if (component.keyInitialDelays == null) {
                           component.keyInitialDelays = new int[component.keyTriggers.length];
                        }

                        int[] nextCycles = component.keyNextCycles;
                        if (delay != 0) {
                           if (nextCycles[index] == 0) {
                              nextCycles[index] = component.keyInitialDelays[index] + (delay + cycle);
                           } else {
                              nextCycles[index] = delay + cycle;
                           }
                        } else {
                           nextCycles[index] = Integer.MAX_VALUE;
                        }
                     }

                     // Once no key of the slot is down the timer returns to 0, so the next press
                     // counts as a first press and takes the initial delay again.
                     if (!held) {
                        int[] nextCycles = component.keyNextCycles;
                        if (nextCycles != null) {
                           nextCycles[index] = 0;
                        }
                     }
                  }
               }

               if (component.scripted) {
                  boolean mouseOver;
                  // Unlike pointerInside, this uses the live mouse position rather than a pending
                  // click point.
                  if (RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1703228043) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-1917633121) < bottom) {
                     mouseOver = true;
                  } else {
                     mouseOver = false;
                  }

                  boolean mouseHeld;
                  // Held means button 1, or button 4 when the middle button is not ignored, and
                  // only while the mouse is over the box.
                  if ((this.viewport.getHeldButton(1974123614) == 1 || !this.input.isHidden((byte)100) && this.viewport.getHeldButton(1374899013) == 4) && mouseOver) {
                     mouseHeld = true;
                  } else {
                     mouseHeld = false;
                  }

                  boolean clicked = false;
                  // A click counts only with button 1, or button 4 when allowed, and only with the
                  // click point inside the clipped box.
                  if ((this.viewport.getClickButton(432051891) == 1 || !this.input.isHidden((byte)10) && this.viewport.getClickButton(-1767274826) == 4) && this.viewport.getClickX(1752757687) >= left && this.viewport.getClickY((byte)6) >= top && this.viewport.getClickX(1295752475) < right && this.viewport.getClickY((byte)105) < bottom) {
                     clicked = true;
                  }

                  // The click is marked only when the menu is closed and the world accepts the
                  // click point relative to the component origin.
                  if (clicked && (!this.input.containsValue(2108819415) && EntityLookup.tryTileAction(world, component, this.viewport.getClickX(1568220699) - x, this.viewport.getClickY((byte)25) - y, 314447730))) {
                     this.renderer.markClicked(1030562084);
                  }

                  // Mouse listeners get action 0 for a click and action 1 while held, with
                  // coordinates relative to the component origin.
                  if (component.hasMouseListener(70454573)) {
                     if (clicked) {
                        SceneRegistry.removeEffectStatic(registry, new ActionPacket(0, MouseInputHandler.mouseX * 1451862663 - x, MouseInputHandler.mouseY * 520389889 - y, component), (short)128);
                     }

                     if (mouseHeld) {
                        SceneRegistry.removeEffectStatic(registry, new ActionPacket(1, MouseInputHandler.mouseX * -463152713 - x, MouseInputHandler.mouseY * -136891291 - y, component), (short)128);
                     }
                  }

                  // This content type receives over-and-held and over-and-clicked as combined
                  // flags.
                  if (component.contentType * -1791155651 == 1400) {
                     this.context.getWorldMap(-1039705323).handleButtons(pointerX, pointerY, mouseOver & mouseHeld, mouseOver & clicked, 1359810126);
                  }

                  // While targeting, a hovered component other than the target source whose flags
                  // are targetable becomes the hover target.
                  if (world.isHighlightActive(-806669942) && world.getHoverTile((short) 4821) != component && mouseOver && ListEntry.isTargetable(world.getTileFlags(component, -1823875265), 516211436)) {
                     world.getSelectionState(734576576).setCurrentNode(component, -1844152696);
                  }

                  world.getSelectionState(2044485955).tryMatch(component, x, y, -439272843);
                  if (component.hasScripts) {
                     // The wheel script is checked before the suppression below, so it is still
                     // queued while the menu is open or a target is being chosen.
                     if (mouseOver && this.viewport.getWheelRotation((byte)1) != 0 && component.onScrollScript != null) {
                        registry.addEntity(IntStack.create(component, 340512403).withMouse(true, 1163511177).withScript(component.onScrollScript, (byte)2).withMouseY(this.viewport.getWheelRotation((byte)1), -1942403802).build(-153551400), 1852387791);
                     }

                     // Forcing all three states false means the steps below fire the release and
                     // leave scripts for a pressed or hovered component, and fire no click, hold
                     // or over scripts.
                     if (world.isHighlightActive(-335553531) || this.input.containsValue(1864574964)) {
                        mouseOver = false;
                        mouseHeld = false;
                        clicked = false;
                     }

                     // pressed and hovered carry edge state across frames. Click and mouse-over
                     // scripts fire once on entry, the repeat scripts fire every frame, and
                     // release and leave fire once on exit. The click script takes the click
                     // point, while the others take the current mouse position.
                     if (!component.pressed && clicked) {
                        component.pressed = true;
                        if (component.onClickScript != null) {
                           registry.addEntity(IntStack.create(component, 1853661378).withMouse(true, 1163511177).withScript(component.onClickScript, (byte)2).withMouseX(MouseInputHandler.lastReleaseCount * -98652433 - x, (byte)92).withMouseY(MouseInputHandler.lastPressType * -1702000847 - y, -1942403802).build(-153551400), 2089562834);
                        }
                     }

                     if (component.pressed && mouseHeld && component.onClickRepeatScript != null) {
                        registry.addEntity(IntStack.create(component, 2080834097).withMouse(true, 1163511177).withScript(component.onClickRepeatScript, (byte)2).withMouseX(MouseInputHandler.mouseX * -2000800243 - x, (byte)78).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 2007618316);
                     }

                     if (component.pressed && !mouseHeld) {
                        component.pressed = false;
                        if (component.onReleaseScript != null) {
                           // Queued through removeEntityStatic rather than addEntity, unlike the other mouse
                           // scripts.
                           SceneRegistry.removeEntityStatic(registry, IntStack.create(component, 1141716459).withMouse(true, 1163511177).withScript(component.onReleaseScript, (byte)2).withMouseX(MouseInputHandler.mouseX * -423491152 - x, (byte)122).withMouseY(MouseInputHandler.mouseY * -2115310762 - y, -1942403802).build(-153551400), (byte)-116);
                        }
                     }

                     if (mouseHeld && component.onHoldScript != null) {
                        registry.addEntity(IntStack.create(component, 280600278).withMouse(true, 1163511177).withScript(component.onHoldScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)67).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 1857419726);
                     }

                     if (!component.hovered && mouseOver) {
                        component.hovered = true;
                        if (component.onMouseOverScript != null) {
                           registry.addEntity(IntStack.create(component, 911425687).withMouse(true, 1163511177).withScript(component.onMouseOverScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)55).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 2004359444);
                        }
                     }

                     if (component.hovered && mouseOver && component.onMouseRepeatScript != null) {
                        registry.addEntity(IntStack.create(component, 481084119).withMouse(true, 1163511177).withScript(component.onMouseRepeatScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)102).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 1767560290);
                     }

                     if (component.hovered && !mouseOver) {
                        component.hovered = false;
                        if (component.onMouseLeaveScript != null) {
                           SceneRegistry.removeEntityStatic(registry, IntStack.create(component, 1942714424).withMouse(true, 1163511177).withScript(component.onMouseLeaveScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 2024323736 - x, (byte)88).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), (byte)-23);
                        }
                     }

                     // The timer script is handed to addTimer on every pass while it is set.
                     if (component.onTimerScript != null) {
                        registry.stageEntityRemoval(IntStack.create(component, 1824065978).withScript(component.onTimerScript, (byte)2).build(-153551400), (byte)52);
                     }

                     EventBuffer events = this.context.getEvents(-2046925164);
                     // with a short backlog only listed triggers run the script, otherwise it always runs
                     if (component.onVarTransmitScript != null && events.getVarCount(-1748210672) > component.countA * -250185037) {
                        boolean fire = true;
                        if (component.varTriggers != null) {
                           int count = events.getVarCount(-1525466950);
                           int last = component.lastVarCount;
                           if (count - -213007229 * last <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * 133711822; entry < events.getVarCount(-1726366300); ++entry) {
                                 int changed = events.getVarAt(entry, (byte)-84);

                                 for(int t = 0; t < component.varTriggers.length; ++t) {
                                    if (component.varTriggers[t] == changed) {
                                       registry.addEntity(IntStack.create(component, 398410648).withScript(component.onVarTransmitScript, (byte)2).build(-153551400), 1863066320);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.addEntity(IntStack.create(component, 608634687).withScript(component.onVarTransmitScript, (byte)2).build(-153551400), 1890677577);
                        }

                        // Storing the current count means the next pass only looks at entries
                        // added after this one.
                        component.countA = events.getVarCount(-1352749276) * -474561413;
                     }

                     // Inventory changes follow the same pattern as variables: scan up to 32 new
                     // entries against invTriggers, else fire unconditionally, then remember the
                     // count.
                     if (component.onInvTransmitScript != null && events.getInventoryCount((byte)0) > component.countB * -843992189) {
                        boolean fire = true;
                        if (component.invTriggers != null) {
                           int count = events.getInventoryCount((byte)0);
                           int last = component.lastInvCount;
                           if (count - -313164353 * last <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * 1002553928; entry < events.getInventoryCount((byte)0); ++entry) {
                                 int changed = events.getInventoryAt(entry, -1462638629);

                                 for(int t = 0; t < component.invTriggers.length; ++t) {
                                    if (component.invTriggers[t] == changed) {
                                       registry.addEntity(IntStack.create(component, 1583938817).withScript(component.onInvTransmitScript, (byte)2).build(-153551400), 2011285043);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.addEntity(IntStack.create(component, 323549153).withScript(component.onInvTransmitScript, (byte)2).build(-153551400), 2120770902);
                        }

                        component.lastInvCount = events.getInventoryCount((byte)0) * 148290506;
                     }

                     // Stat changes use the same count, scan and remember pattern, checked against
                     // statTriggers.
                     if (component.onStatTransmitScript != null && events.getStatCount(-1303757700) > component.countC * -999711841) {
                        boolean fire = true;
                        if (component.statTriggers != null) {
                           int count = events.getStatCount(-1303757700);
                           int last = component.lastStatCount;
                           if (count - last * -999711841 <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * -999711841; entry < events.getStatCount(-1303757700); ++entry) {
                                 int changed = events.getStatAt(entry, -745082481);

                                 for(int t = 0; t < component.statTriggers.length; ++t) {
                                    if (component.statTriggers[t] == changed) {
                                       registry.addEntity(IntStack.create(component, 43516525).withScript(component.onStatTransmitScript, (byte)2).build(-153551400), 2053517153);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.addEntity(IntStack.create(component, 2108182136).withScript(component.onStatTransmitScript, (byte)2).build(-153551400), 2136646187);
                        }

                        component.countC = events.getStatCount(-1303757700) * 552124511;
                     }

                     // These transmit scripts compare an event cycle with the component's single
                     // stored transmit cycle. That cycle is only updated after all eight checks,
                     // so each check sees the previous pass's value.
                     if (events.getChatCycle(-330070210) > component.prevLootId * -526595891 && component.onChatTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1335087051).withScript(component.onChatTransmitScript, (byte)2).build(-153551400), 1773110036);
                     }

                     if (events.getFriendCycle(989021534) > component.prevLootId * -526595891 && component.onFriendTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1951589604).withScript(component.onFriendTransmitScript, (byte)2).build(-153551400), 1796027539);
                     }

                     if (EventBuffer.getClanCycle(events, (short)-15663) > component.lastTransmitCycle * -406935281 && component.onClanTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1421287831).withScript(component.onClanTransmitScript, (byte)2).build(-153551400), 2123116538);
                     }

                     if (events.getStockCycle(-639896886) > component.lastTransmitCycle * 1503823743 && component.onStockTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1206330267).withScript(component.onStockTransmitScript, (byte)2).build(-153551400), 1824177183);
                     }

                     if (events.getMiscCycle(210432467) > component.prevLootId * -526595891 && component.onMiscTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1875699554).withScript(component.onMiscTransmitScript, (byte)2).build(-153551400), 2057339495);
                     }

                     if (EventBuffer.getPlayerCycle(events, 1610121290) > component.prevLootId * -526595891 && component.onPlayerTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 1030182149).withScript(component.onPlayerTransmitScript, (byte)2).build(-153551400), 1823712354);
                     }

                     if (EventBuffer.getClanSettingsCycle(events, -1290150852) > component.prevLootId * -526595891 && component.onClanSettingsTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 452729116).withScript(component.onClanSettingsTransmitScript, (byte)2).build(-153551400), 1926087828);
                     }

                     if (EventBuffer.getClanChannelCycle(events, 2017851942) > component.prevLootId * -526595891 && component.onClanChannelTransmitScript != null) {
                        registry.addEntity(IntStack.create(component, 689967744).withScript(component.onClanChannelTransmitScript, (byte)2).build(-153551400), 1962183798);
                     }

                     component.lastTransmitCycle = events.getCycle((short)25218) * 1831609356;
                     if (component.onKeyScript != null) {
                        // One key script is queued per entry in the keyboard buffer, carrying both
                        // the key code and the typed character.
                        IntStack keyboard = this.context.getKeyboard((short)20164);

                        for(int k = 0; k < keyboard.getSize(999186579); ++k) {
                           registry.addEntity(IntStack.create(component, 1094659093).withScript(component.onKeyScript, (byte)2).withKeyCode(keyboard.getValueChecked(k, 1142401905), (byte)-1).withKeyChar(keyboard.getSecondAt(k, Integer.MAX_VALUE), (byte)50).build(-153551400), 2078942526);
                        }
                     }

                     if (component.onKeyDownScript != null) {
                        // Key-down and key-up scripts are queued once per key that keyState
                        // reports pressed or released, with only the key code.
                        int[] keys = keyState.getPressedKeys(1159421721);

                        for(int k = 0; k < keys.length; ++k) {
                           registry.addEntity(IntStack.create(component, 1993979645).withScript(component.onKeyDownScript, (byte)2).withKeyCode(keys[k], (byte)-1).build(-153551400), 2028004302);
                        }
                     }

                     if (component.onKeyUpScript != null) {
                        int[] keys = keyState.getReleasedKeys(-1626106141);

                        for(int k = 0; k < keys.length; ++k) {
                           registry.addEntity(IntStack.create(component, 1678379365).withScript(component.onKeyUpScript, (byte)2).withKeyCode(keys[k], (byte)-1).build(-153551400), 1892629971);
                        }
                     }
                  }
               }

               if (!component.scripted) {
                  // For non-scripted components, targeting or an open menu skips everything below,
                  // including their children and nested layer.
                  if (world.isHighlightActive(-599928289) || this.input.containsValue(1982431592)) {
                     continue;
                  }

                  // A drag starts when the pointer is over a component with a drag parent index or
                  // a drag zone. With an index, the referenced component of the same array is
                  // dragged instead of this one.
                  if ((component.dragParentIndex * 676686570 >= 0 || component.dragZone * 365123943 != 0) && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1769956733) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2066823607) < bottom) {
                     if (component.targetIndex * -871885357 >= 0) {
                        world.getActionQueue((byte) 39).setOwnerChecked(components[component.dragParentIndex * 595213480], -1110277591);
                     } else {
                        world.getActionQueue((byte) 20).setOwnerChecked(component, -1763642675);
                     }
                  }

                  // The shape matched here becomes a drop target while the pointer is over it.
                  if (8 == component.type * 31744659 && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1913460580) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2114002998) < bottom) {
                     world.getActionQueue((byte) -91).setCurrentChecked(component, 65280);
                  }

                  int scrollHeight = component.scrollHeight;
                  int height = component.height;
                  // Scrolling is handled only when the content is taller than the visible height;
                  // clampScroll gets the right edge, the top and both heights.
                  if (scrollHeight * -676250851 > height * -1048431289) {
                     clampScroll(component, component.width * -496094781 + x, y, height * -1048431289, -676250851 * scrollHeight, RenderNode2.getMouseX(this.viewport, (byte)6), this.viewport.getMouseY(-1806338524), world, (byte)-2);
                  }
               }

               if (component.type * -81379601 == 0) {
                  // Static children are the firstChild to lastChild range of the same array with
                  // this component as parent. Dynamic children come next with parent child index
                  // -1. Both are clipped to this component's clipped box and shifted by its
                  // scroll.
                  renderLocs(this, components, component.firstChild * 558368041, 1589411981 * component.lastChildIndex, component.id * 1907556135, component.childIndex * 2057272963, left, top, right, bottom, x - component.scrollX * -163649730, y - component.scrollY * -541859865, world, cycle, registry, 173905500);
                  ByteStream[] children = component.children;
                  if (children != null) {
                     renderLocs(this, children, 0, children.length - 1, component.id * 1907556135, -1, left, top, right, bottom, x - component.scrollX * -92163202, y - component.scrollY * -541859865, world, cycle, registry, 173905500);
                  }

                  // Only a component with child index -1 can host a nested layer, which is looked
                  // up in the open layers by the component's id.
                  if (-1 == component.childIndex * 971557766) {
                     Entity subLayer = (Entity)NodeHashTable2.findNode(world.pendingQueue, component.id * 1907556135);
                     if (subLayer != null) {
                        // A mode 0 layer under the raw mouse position swallows the clicks and
                        // hover collected so far. This check reads MouseInputHandler directly
                        // instead of the viewport snapshot.
                        if (subLayer.position * 1606439453 == 0 && MouseInputHandler.mouseX * -1974094714 >= left && MouseInputHandler.mouseY * -136891291 >= top && MouseInputHandler.mouseX * -310509683 < right && MouseInputHandler.mouseY * 623199140 < bottom && !this.input.containsValue(2075168439)) {
                           SceneRegistry.disposeEntities(registry, 517866878);
                           world.getSelectionState(1061489773).clearNodes(2137274430);
                           if (!menuOpen) {
                              this.renderer.clearMenuOptions((byte)-85);
                           }
                        }

                        // The nested layer uses this component's clipped box and its unscrolled
                        // origin.
                        processLayer(subLayer.layer * -1626020885, left, top, right, bottom, x, y, world, cycle, registry, -137785733);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Does nothing for an unloaded layer. Otherwise it walks the whole array as top-level
    * components, with parent id and parent child index both -1; an empty array gives end -1 and no
    * work.
    */
   void processLayer(int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, EntityLookup world, int cycle, SceneRegistry registry) {
      if (!world.loadGroup(layer, 793370710)) {
         return;
      }

      ByteStream[] components = world.entries[layer];
      renderLocs(this, components, 0, components.length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, world, cycle, registry, 173905500);
   }

   /**
    * A layer of -1 means none. Every component's layer event script runs at once through renderer
    * instead of being queued. Unlike processComponents, this loop does not skip null slots, so
    * every slot must be filled.
    */
   void processEffects(int layer, EntityLookup world) {
      if (-1 != layer && world.loadGroup(layer, -803149302)) {
         ByteStream[] components = world.entries[layer];

         for(int index = 0; index < components.length; ++index) {
            ByteStream component = components[index];
            if (component.onLayerEventScript != null) {
               Element2 event = IntStack.create(component, 1694661629).withScript(component.onLayerEventScript, (byte)2).build(-153551400);
               this.renderer.runScript(event, 1289888198);
            }
         }
      }
   }

   /**
    * Drag and hover state are reset before the root check, so they are cleared even on frames with
    * no root layer. One mouse snapshot with the timestamp is captured, and the root layer is then
    * walked with the full width by height as clip and origin (0, 0).
    */
   public void render(EntityLookup world, int width, int height, int cycle, int timestamp, SceneRegistry registry) {
      ListCursor.adjustDepthStatic(world.getActionQueue((byte)-81), 65281);
      HighlightState.resetState(world.getSelectionState(1429388907), (byte)58);
      if (world.resetKey * -1661773967 == -1) {
         return;
      }

      this.viewport.capture(MouseInputHandler.eventCount * -1852300261, MouseInputHandler.mouseX * 99138720, MouseInputHandler.mouseY * -1474475131, MouseInputHandler.lastPressCount * -1175957895, MouseInputHandler.lastReleaseCount * -98652433, MouseInputHandler.lastPressType * 709683303, timestamp, (byte)-122);
      processLayer(-1661773967 * world.resetKey, 0, 0, width, height, 0, 0, world, cycle, registry, -1072356844);
   }

	/**
	 * Only indices start through end of layers are examined, both ends inclusive. left, top, right
	 * and bottom are the parent clip, where right and bottom are exclusive, and x and y are the
	 * parent origin. tickDelta is compared against and added to the per-row key delays.
	 */
	void processLayer(ByteStream[] layers, int start, int end, int layerId, int groupId, int left, int top, int right, int bottom, int x, int y, EntityLookup world, int tickDelta, SceneRegistry registry) {
		// Captured once so that the menu reset and option checks further down all use the dragging
		// state from the start of the pass, while other checks query it again.
		boolean isDragging = this.input.containsValue(1838360833);
		Input keyState = this.context.getKeyState(-1007423437);
		for (int i = start; i <= end; i++) {
			ByteStream layer = layers[i];
			
			
			// Layers with actions must not be hidden. Other layers pass if their kind is nonzero,
			// if they are the hovered layer, or if they are not hidden, so a hidden kind-0 layer
			// without actions is skipped unless it is hovered.
			if (layer != null && layer.groupId * 61604081 == layerId && groupId == layer.uid * -2060351355 && ((world.canReachTile(layer, (byte) -47))) && (layer.hasActions ? !world.isTileOpen(layer, (byte) 60) : layer.type * 31744659 != 0 || world.getActionQueue((byte) 19).isOwnerChecked(layer, -1770109259) || !world.isTileOpen(layer, (byte) 60))) {
				
				if (11 == layer.type * 31744659) {
					if (layer.prepare(world, this.context.getModelCache(503785570), 548563289)) {
						// Only after a successful prepare does a rebuild re-run the child layout
						// and copy the current frame into the animation value.
						if (layer.needsRebuild((byte) 89)) {
							InputSampler.applyLayout(layer.children, layer, true, world, registry, (byte) -56);
							layer.getModelState(-1529069064).getAnimation(-803956222).setValue(3, layer.getModelState(-1804006259).getFrame((byte) -97), -2096205277);
						}
						// Queued on every pass in which prepare succeeds, not only when a rebuild
						// happened.
						if (layer.linkedTarget != null) {
							registry.addEntity(IntStack.create(layer, 1404593365).setArgs(layer.linkedTarget, (byte) 2).build(-153551400), 1779204304);
						}
					}
				}
				else if (layer.type * 31744659 == 12) {
					ByteStream.updateInputLayer(layer, world, -415702754);
				}
				
				
				// Screen position is the parent origin plus the layer offset; the clip rectangle
				// below is built from it.
				int layerX = x + layer.x * 158146177;
				int layerY = y + layer.y * -2027800529;
				int clipLeft = 0;
				int clipTop = 0;
				int clipRight = 0;
				int clipBottom = 0;
				int kind = layer.type * 31744659;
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
				world.getSelectionState(1037021049).tryHit(layer, layerX, layerY, -1224501380);
				boolean isIncluded = false;
				// isIncluded decides whether this layer's key rows are scanned; it stays false for
				// layers that are not timed and for unknown modes.
				if (layer.timed) {
					int state = world.selectedCount * 1640683299;
					switch (state) {
						case 0: {
							isIncluded = true;
							break;
						}
						case 2: {
							// In mode 2 the upper 16 bits of the layer id must equal the target;
							// for example, id 0x00050003 gives 5.
							int layerGroup = (layer.id * 1907556135) >>> 16;
							int target = world.seedValue * 934880579;
							isIncluded = layerGroup == target;
							break;
						}
						case 3: {
							// In mode 3 the whole id must match.
							isIncluded = world.seedValue * 934880579 == layer.id * 1907556135;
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
						if ((RenderNode2.getMouseX(this.viewport, (byte) 6)) >= clipLeft && (this.viewport.getMouseY(-1803080286) >= clipTop) && (RenderNode2.getMouseX(this.viewport, (byte) 6)) < clipRight && (this.viewport.getMouseY(-1988972361) < clipBottom)) {
							SceneRegistry.disposeEntities(registry, 561543946);
							world.getSelectionState(916822324).clearNodes(1970002803);
							if (!isDragging) {
								this.renderer.resetMenu((byte) -56);
							}
						}
					}
					else if (layer.clickEnabled) {
						if ((RenderNode2.getMouseX(this.viewport, (byte) 6)) >= clipLeft && (this.viewport.getMouseY(-1790727886) >= clipTop) && (RenderNode2.getMouseX(this.viewport, (byte) 6)) < clipRight && (this.viewport.getMouseY(-2133655148) < clipBottom)) {
							registry.purgeEntities(757123443);
						}
					}
				}
				// While a click button is reported, the click position replaces the live pointer,
				// so mouseOver tests where the click landed.
				int mouseX = RenderNode2.getMouseX(this.viewport, (byte) 6);
				int mouseY = this.viewport.getMouseY(-1872297565);
				if (this.viewport.getClickButton(-695893968) != 0) {
					mouseX = this.viewport.getClickX(1358273805);
					mouseY = this.viewport.getClickY((byte) 43);
				}
				boolean mouseOver = mouseX >= clipLeft && mouseY >= clipTop && mouseX < clipRight && mouseY < clipBottom;
				int nodeType = layer.contentType * 878290621;
				// Viewport clicks are forwarded only when input is not locked, no drag is running
				// and the point is inside the clip.
				if (1337 == nodeType) {
					if (!(this.input.acceptsShort((short) 218)) && !isDragging && mouseOver) {
						this.renderer.processViewport(mouseX, mouseY, clipLeft, clipTop, (short) -10335);
					}
				}
				else if (1338 == nodeType) {
					StartSongTask.handleMinimapClick(layer, layerX, layerY, -2145905890);
				}
				else {
					// The world map receives hover updates on every pass, whether the point is
					// inside or not.
					if (1400 == nodeType) {
						this.context.getWorldMap(-1571878428).handleMouse(mouseX, mouseY, mouseOver, layerX, layerY, layer.width * -496094781, layer.height * -1048431289, 1802843606);
					}
					// Any other node type under the pointer adds its own entries to the menu,
					// except while a drag is running.
					if (!isDragging && mouseOver) {
						if (nodeType == 1400) {
							MouseState.handleWorldMapInput(this.context.getWorldMap(50764008), layerX, layerY, layer.width * -496094781, layer.height * -1048431289, mouseX, mouseY, (byte) 16);
						}
						else {
							this.renderer.addLayerOptions(layer, -2134868577);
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
									if (!this.context.getKeyInput((short) 28927).containsValueChecked(layer.paramData[row][col], 1447305081) && !keyDown) {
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
									this.renderer.invokeOption(row + 1, layer.id * 1907556135, layer.childIndex * 2057272963, layer.itemId * 2135834159, "", (byte) 1);
								}
								else if (row == 10) {
									this.renderer.clearSelection(-1542312324);
									String verb = world.getTileName(layer, (byte) 100);
									// A null verb from the world falls back to the configured
									// default.
									verb = verb != null ? verb : Config2.defaultTargetVerb;
									// The displayed name is the layer prefix followed by the tag
									// returned by colorTag.
									String name = layer.prefix + Element2.colorTag(16777215, -863829802);
									int layerFlags = world.getTileFlags(layer, -1823875265);
									this.renderer.selectTarget(layer.id * 1907556135, layer.childIndex * 2057272963, ResourceCache.groupIndex(layerFlags, 1339014285), layer.itemId * 2135834159, verb, name, 594473188);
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
						boolean isMouseOver = ((RenderNode2.getMouseX(this.viewport, (byte) 6)) >= clipLeft && (this.viewport.getMouseY(-2109933338) >= clipTop) && (RenderNode2.getMouseX(this.viewport, (byte) 6)) < clipRight && (this.viewport.getMouseY(-2120786921) < clipBottom));
						// Despite its name, hoverEntered is true while button 1 is held, or button
						// 4 when not in one-button mode, with the pointer inside the clip.
						boolean hoverEntered = (this.viewport.getHeldButton(961821170) == 1 || !(this.input.isHidden((byte) 61)) && this.viewport.getHeldButton(1720266956) == 4) && isMouseOver;
						// A press requires both the click button and the recorded click position,
						// tested against the clip rectangle.
						boolean isPressed = (this.viewport.getClickButton(362984267) == 1 || !(this.input.isHidden((byte) -74)) && this.viewport.getClickButton(299065011) == 4) && this.viewport.getClickX(1736916408) >= clipLeft && this.viewport.getClickY((byte) 80) >= clipTop && this.viewport.getClickX(1757741202) < clipRight && this.viewport.getClickY((byte) 8) < clipBottom;
						if (isPressed) {
							if (!(this.input.containsValue(1754768970))) {
								// The tile action gets the click relative to the layer origin;
								// confirmation is sent only when tryTileAction returns true.
								if (EntityLookup.tryTileAction(world, layer, this.viewport.getClickX(1422926101) - layerX, this.viewport.getClickY((byte) 28) - layerY, 1844652400)) {
									this.renderer.confirmTileAction(2001592822);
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
					   
						if (layer.contentType * 878290621 == 1400) {
							// The map gets held and pressed states only where they coincide with
							// the pointer being inside.
							this.context.getWorldMap(1524109133).handleButtons(mouseX, mouseY, isMouseOver & hoverEntered, isMouseOver & isPressed, 2065536309);
						}
						// Any hovered layer other than the dragged one becomes the drop target if
						// its flags allow a drop.
						if (world.isHighlightActive(468268685) && (world.getHoverTile((short) 1349)) != layer && isMouseOver && ListEntry.allowsDrop(world.getTileFlags(layer, -1823875265), 1500525873)) {
							world.getSelectionState(1101994155).setCurrentNode(layer, -1674695062);
						}
						// Called for every action layer that reaches this point, inside or outside
						// the clip.
						world.getSelectionState(583371483).tryMatch(layer, layerX, layerY, -1408922341);
						
						if (layer.hasOverlay) {
							// The scroll delta is passed as the event's y value, and only while
							// the pointer is inside.
							if (isMouseOver && this.viewport.getScrollDelta((byte) 1) != 0 && layer.spriteB != null) {
								registry.addEntity(IntStack.create(layer, 1018421575).setFlag(true, 1163511177).setArgs(layer.spriteB, (byte) 2).setY(this.viewport.getScrollDelta((byte) 1), -1942403802).build(-153551400), 2144600455);
							}
							// While any drag is active the layer sees no pointer, so a latched
							// press releases and a hovered layer exits on this pass.
							if (world.isHighlightActive(283004607) || this.input.containsValue(2025331662)) {
								isMouseOver = false;
								hoverEntered = false;
								isPressed = false;
							}
							// pressLatch makes the press event fire once per press; it clears only
							// when the held condition drops.
							if (!layer.pressLatch && isPressed) {
								layer.pressLatch = true;
								if (layer.pressSprite != null) {
									registry.addEntity(IntStack.create(layer, 467289504).setFlag(true, 1163511177).setArgs(layer.pressSprite, (byte) 2).setX(MouseInputHandler.pressX * -98652433 - layerX, (byte) 85).setY(MouseInputHandler.pressY * -1702000847 - layerY, -1942403802).build(-153551400), 2122384334);
								}
							}
							// Sent on every pass while latched and still held, so it repeats for
							// as long as the button stays down.
							if (layer.pressLatch && hoverEntered && layer.hoverSprite != null) {
								registry.addEntity(IntStack.create(layer, 1748766040).setFlag(true, 1163511177).setArgs(layer.hoverSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 91).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1861039140);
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
								registry.addEntity(IntStack.create(layer, 477639743).setFlag(true, 1163511177).setArgs(layer.enterSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 24).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1914436152);
							}
							// hoverFlag tracks the pointer being inside. leaveSprite fires on the
							// first inside pass, moveSprite on every inside pass, and exitSprite
							// once when the pointer leaves.
							if (!layer.hoverFlag && isMouseOver) {
								layer.hoverFlag = true;
								if (layer.leaveSprite != null) {
									registry.addEntity(IntStack.create(layer, 887067081).setFlag(true, 1163511177).setArgs(layer.leaveSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 42).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 1853763600);
								}
							}
							if (layer.hoverFlag && isMouseOver && layer.moveSprite != null) {
								registry.addEntity(IntStack.create(layer, 2145474180).setFlag(true, 1163511177).setArgs(layer.moveSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 28).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), 2081606429);
							}
							if (layer.hoverFlag && !isMouseOver) {
								layer.hoverFlag = false;
								if (layer.exitSprite != null) {
									SceneRegistry.removeEntityStatic(registry, IntStack.create(layer, 1822032658).setFlag(true, 1163511177).setArgs(layer.exitSprite, (byte) 2).setX(MouseInputHandler.mouseX * 522692469 - layerX, (byte) 103).setY(MouseInputHandler.mouseY * -136891291 - layerY, -1942403802).build(-153551400), (byte) -53);
								}
							}
							// Queued as a timer event on every pass whenever it is set.
							if (layer.idleSprite != null) {
								registry.stageEntityRemoval(IntStack.create(layer, 1029973668).setArgs(layer.idleSprite, (byte) 2).build(-153551400), (byte) 105);
							}
							
							EventBuffer eventLog = this.context.getEventBuffer(919240660);
							// with an id filter and few new changes, only fire when one of the ids changed
							if (layer.labelSprite != null) {
								// Fires only when the buffer holds changes past the stored count.
								// For example, stored 10 and current 40 means indices 10 to 39 are
								// scanned for a matching id, while current 50 is more than 32 new
								// changes, so the event fires without a scan.
								if (eventLog.getVarCount(-1643997187) > layer.countA * -250185037) {
									if (layer.idsA != null && eventLog.getVarCount(-2062449035) - layer.countA * -250185037 <= 32) {
										boolean matchA = false;
										scanA:
										for (int k = layer.countA * -250185037; k < eventLog.getVarCount(-1476933221); k++) {
											int va = eventLog.getVarAt(k, (byte) -122);
											for (int m = 0; m < layer.idsA.length; m++) {
												if (layer.idsA[m] == va) {
													matchA = true;
													break scanA;
												}
											}
										}
										if (matchA) {
											registry.addEntity(IntStack.create(layer, 1891556682).setArgs(layer.labelSprite, (byte) 2).build(-153551400), 1778690782);
										}
									}
									else {
										registry.addEntity(IntStack.create(layer, 503329447).setArgs(layer.labelSprite, (byte) 2).build(-153551400), 1801366164);
									}
									// The stored count advances whether or not anything fired, so
									// each change is examined only once.
									layer.countA = eventLog.getVarCount(-1909154743) * -474561413;
								}
							}
							// Same scheme as the block above, applied to inventory changes with
							// idsB and countB.
							if (layer.iconB != null) {
								if (eventLog.getInventoryCount((byte) 0) > layer.countB * -843992189) {
									if (layer.idsB != null && eventLog.getInventoryCount((byte) 0) - layer.countB * -843992189 <= 32) {
										boolean matchB = false;
										scanB:
										for (int k = layer.countB * -843992189; k < eventLog.getInventoryCount((byte) 0); k++) {
											int vb = eventLog.getInventoryAt(k, 836089807);
											for (int m = 0; m < layer.idsB.length; m++) {
												if (layer.idsB[m] == vb) {
													matchB = true;
													break scanB;
												}
											}
										}
										if (matchB) {
											registry.addEntity(IntStack.create(layer, 598135308).setArgs(layer.iconB, (byte) 2).build(-153551400), 1998006069);
										}
									}
									else {
										registry.addEntity(IntStack.create(layer, 420438002).setArgs(layer.iconB, (byte) 2).build(-153551400), 2052776864);
									}
									layer.countB = eventLog.getInventoryCount((byte) 0) * -1543408853;
								}
							}
							// Same scheme again, applied to stat changes with idsC and countC.
							if (layer.iconC != null) {
								if (eventLog.getStatCount(-1303757700) > layer.countC * -999711841) {
									if (layer.idsC != null && eventLog.getStatCount(-1303757700) - layer.countC * -999711841 <= 32) {
										boolean matchC = false;
										scanC:
										for (int k = layer.countC * -999711841; k < eventLog.getStatCount(-1303757700); k++) {
											int vc = eventLog.getStatAt(k, -11273244);
											for (int m = 0; m < layer.idsC.length; m++) {
												if (layer.idsC[m] == vc) {
													matchC = true;
													break scanC;
												}
											}
										}
										if (matchC) {
											registry.addEntity(IntStack.create(layer, 1011269265).setArgs(layer.iconC, (byte) 2).build(-153551400), 2034855752);
										}
									}
									else {
										registry.addEntity(IntStack.create(layer, 282333931).setArgs(layer.iconC, (byte) 2).build(-153551400), 2084354571);
									}
									layer.countC = eventLog.getStatCount(-1303757700) * 552124511;
								}
							}
							// Each category fires when its cycle is newer than the layer's last
							// seen cycle; lastValue is updated only after all of them are
							// compared.
							if (eventLog.getChatCycle(-1143722375) > (layer.prevLootId * -526595891) && layer.spriteD != null) {
								registry.addEntity(IntStack.create(layer, 1162514989).setArgs(layer.spriteD, (byte) 2).build(-153551400), 1824659587);
							}
							if (eventLog.getFriendCycle(-1516408806) > (layer.prevLootId * -526595891) && layer.spriteE != null) {
								registry.addEntity(IntStack.create(layer, 130671955).setArgs(layer.spriteE, (byte) 2).build(-153551400), 2052134032);
							}
							if ((EventBuffer.getClanCycle(eventLog, (short) -3454)) > (layer.prevLootId * -526595891) && layer.spriteF != null) {
								registry.addEntity(IntStack.create(layer, 1273323347).setArgs(layer.spriteF, (byte) 2).build(-153551400), 1822429107);
							}
							if (eventLog.getStockCycle(-399542892) > (layer.prevLootId * -526595891) && layer.spriteG != null) {
								registry.addEntity(IntStack.create(layer, 589937049).setArgs(layer.spriteG, (byte) 2).build(-153551400), 1935367326);
							}
							if (eventLog.getMiscCycle(210432467) > (layer.prevLootId * -526595891) && layer.spriteH != null) {
								registry.addEntity(IntStack.create(layer, 814222660).setArgs(layer.spriteH, (byte) 2).build(-153551400), 2097829480);
							}
							if (EventBuffer.getPlayerCycle(eventLog, 1610121290) > (layer.prevLootId * -526595891) && layer.spriteI != null) {
								registry.addEntity(IntStack.create(layer, 133460516).setArgs(layer.spriteI, (byte) 2).build(-153551400), 2075640449);
							}
							if (EventBuffer.getClanSettingsCycle(eventLog, -566664924) > (layer.prevLootId * -526595891) && layer.spriteJ != null) {
								registry.addEntity(IntStack.create(layer, 138906183).setArgs(layer.spriteJ, (byte) 2).build(-153551400), 2039000008);
							}
							if (EventBuffer.getClanChannelCycle(eventLog, 2129460105) > (layer.prevLootId * -526595891) && layer.spriteK != null) {
								registry.addEntity(IntStack.create(layer, 2009598160).setArgs(layer.spriteK, (byte) 2).build(-153551400), 1863218284);
							}
							// Taking the buffer's overall cycle means a category change at or
							// before this point will not fire again on later passes.
							layer.prevLootId = eventLog.getCycle((short) 11035) * -662674427;
							// One event per buffered key input entry, carrying its key code and
							// key character.
							if (layer.itemList != null) {
								IntStack iv = this.context.getKeyInput((short) 17493);
								for (int k = 0; k < iv.getSize(546970647); k++) {
									registry.addEntity(IntStack.create(layer, 1919658299).setArgs(layer.itemList, (byte) 2).setKeyCode(iv.getValueChecked(k, 809002083), (byte) -1).setKeyChar(iv.getSecondAt(k, Integer.MAX_VALUE), (byte) 72).build(-153551400), 1826678285);
								}
							}
							// One event per pressed key code; intListB below does the same for
							// released keys.
							if (layer.intList != null) {
								int[] iw = keyState.getPressedKeys(1736584433);
								for (int k = 0; k < iw.length; k++) {
									registry.addEntity(IntStack.create(layer, 359517630).setArgs(layer.intList, (byte) 2).setKeyCode(iw[k], (byte) -1).build(-153551400), 2116047938);
								}
							}
							if (layer.intListB != null) {
								int[] iw = keyState.getReleasedKeys(864391900);
								for (int k = 0; k < iw.length; k++) {
									registry.addEntity(IntStack.create(layer, 936001288).setArgs(layer.intListB, (byte) 2).setKeyCode(iw[k], (byte) -1).build(-153551400), 2130975329);
								}
							}
						}
					}
					
					if (!layer.hasActions) {
						// During any drag, a layer without actions skips hover, tooltip, scroll
						// and all container processing for the rest of this pass.
						if (world.isHighlightActive(791818628) || this.input.containsValue(2023885231)) {
							continue;
						}
						
						// A non-negative targetIndex redirects the hover to another entry of the
						// same layers array; otherwise a nonzero targetFlag marks the layer itself
						// as hovered.
						if ((layer.targetIndex * -871885357) >= 0 || layer.moveCount * 1058998229 != 0) {
							if (RenderNode2.getMouseX(this.viewport, (byte) 6) >= clipLeft && this.viewport.getMouseY(-2125681244) >= clipTop && RenderNode2.getMouseX(this.viewport, (byte) 6) < clipRight && this.viewport.getMouseY(-1666042740) < clipBottom) {
								if (layer.targetIndex * -871885357 >= 0) {
									world.getActionQueue((byte) -28).setOwnerChecked(layers[layer.targetIndex * -871885357], -1851790356);
								}
								else {
									world.getActionQueue((byte) 87).setOwnerChecked(layer, -2082824068);
								}
							}
						}
						
						// Kind 8 sets a tooltip when the pointer is inside its clip.
						if (8 == layer.type * 31744659) {
							if (RenderNode2.getMouseX(this.viewport, (byte) 6) >= clipLeft && this.viewport.getMouseY(-1904069545) >= clipTop && RenderNode2.getMouseX(this.viewport, (byte) 6) < clipRight && this.viewport.getMouseY(-1777576616) < clipBottom) {
								world.getActionQueue((byte) 42).setCurrentChecked(layer, 65280);
							}
						}
						
						// Scroll handling runs only when the content height exceeds the visible
						// height. It receives the right edge, the top, both heights and the live
						// pointer.
						if ((layer.scrollHeight * -676250851) > layer.height * -1048431289) {
							clampScroll(layer, layerX + layer.width * -496094781, layerY, layer.height * -1048431289, -676250851 * layer.scrollHeight, (RenderNode2.getMouseX(this.viewport, (byte) 6)), this.viewport.getMouseY(-1742944910), world, (byte) -6);
						}
					}
					if (layer.type * 31744659 == 0) {
						// A container first processes the sibling range from shiftX to lastChild
						// in the same array, grouped under its own id, using its clip as the new
						// parent bounds and its origin shifted back by the scroll offsets.
						renderLocs(this, layers, layer.firstChildIndex * -533887235, 1589411981 * layer.lastChildIndex, layer.id * 1907556135, layer.childIndex * 2057272963, clipLeft, clipTop, clipRight, clipBottom, layerX - layer.scrollX * -1362387301, layerY - layer.scrollY * -541859865, world, tickDelta, registry, 173905500);
						ByteStream[] children = layer.children;
						if (children != null) {
							// Child entries are then processed with slot -1 over the whole child
							// array.
							renderLocs(this, children, 0, children.length - 1, layer.id * 1907556135, -1, clipLeft, clipTop, clipRight, clipBottom, layerX - layer.scrollX * -1362387301, layerY - layer.scrollY * -541859865, world, tickDelta, registry, 173905500);
						}
						// Only slot -1 containers look up a sub-interface by their id.
						if (-1 == layer.childIndex * 2057272963) {
							Entity sub = (Entity) NodeHashTable2.findNode(world.pendingQueue, layer.id * 1907556135);
							if (sub != null) {
								// A sub-interface of type 0 under the pointer clears entities and
								// the drag manager, and resets the menu unless a drag was running
								// at the start of the pass.
								if (sub.position * 1606439453 == 0 && MouseInputHandler.mouseX * 522692469 >= clipLeft && MouseInputHandler.mouseY * -136891291 >= clipTop && MouseInputHandler.mouseX * 522692469 < clipRight && MouseInputHandler.mouseY * -136891291 < clipBottom && !this.input.containsValue(2077983387)) {
									SceneRegistry.disposeEntities(registry, 847916393);
									world.getSelectionState(1741276107).clearNodes(1880742566);
									if (!isDragging) {
										this.renderer.resetMenu((byte) -63);
									}
								}
								// The sub-interface's group is processed with the unscrolled layer
								// origin, unlike the calls above.
								processLayer(sub.layer * -1626020885, clipLeft, clipTop, clipRight, clipBottom, layerX, layerY, world, tickDelta, registry, -1453087361);
							}
						}
					}
				}
			}
		}
	}

    /*
 * Holds no per-call state of its own apart from the four collaborators below, so every method's
 * behaviour depends on the world argument and on these fields.
 */

   public void hideWidget(Entity entity, boolean recursive, EntityLookup world)
   {
      // The id is read before entity.reset() so the calls below use the value the entity held
      // before it was reset.
      int widgetId = entity.layer * -1626020885;
      entity.reset();
      if (recursive)
      {
         // Only a recursive hide releases the widget; the node removal and the EMPTY-layer pass
         // below run in both cases.
         world.clearGroup(widgetId, -866562255);
      }

      world.removeNodesOfKind(widgetId, 1537009091);
      renderLayer(Sentinel.EMPTY, world, (byte) -33);
   }

   void updateScrollDrag(ByteStream widget, int left, int top, int height, int contentHeight, int mouseX, int mouseY, EntityLookup world)
   {
      int shift;
      // A drag that was in progress on the previous call widens the thumb's hit zone by 32 pixels
      // on each side, so the pointer can drift off the bar and keep dragging. The flag is cleared
      // here and set again only when the thumb branch runs.
      if (world.paused)
      {
         shift = 32;
      }
      else
      {
         shift = 0;
      }

      world.paused = false;
      check:
      {
         // The arrows and thumb respond only in viewport mode 1, or in mode 4 while input is not
         // hidden; otherwise only the drag-delta step at the end can change scrollY.
         if (viewport.getMode(494966407) == 1 || !input.isHidden((byte) -5) && viewport.getMode(1982650178) == 4)
         {
            int delta;
            // arrow button at the top of the bar
            if (mouseX >= left && mouseX < 16 + left && mouseY >= top && mouseY < top + 16)
            {
               // The top 16x16 square moves scrollY by a fixed step one way; break check skips the
               // bottom-arrow and thumb tests so one call applies at most one of the three
               // actions.
               delta = widget.scrollY - -247787684;
               widget.scrollY = delta;
               break check;
            }

            // arrow button at the bottom of the bar
            if (mouseX >= left && mouseX < 16 + left)
            {
               // The bottom arrow is the last 16 pixels of the bar, from top + height - 16 up to
               // but not including top + height; its step is the opposite of the top arrow's.
               int trackBottom = top + height;
               if (mouseY >= trackBottom - 16 && mouseY < trackBottom)
               {
                  delta = widget.scrollY - 247787684;
                  widget.scrollY = delta;
                  break check;
               }
            }

            // dragging the thumb along the track
            if (mouseX >= left - shift && mouseX < 16 + left + shift && mouseY >= 16 + top && mouseY < -16 + top + height)
            {
               int trackHeight = height - 32;
               // The thumb length is the visible share of the content applied to the track;
               // contentHeight is the divisor, so it must be non-zero here. Example: height 100,
               // contentHeight 400 gives trackHeight 68 and thumbHeight 100*68/400 = 17; a result
               // below 8 is raised to 8.
               int thumbHeight = height * trackHeight / contentHeight;
               if (thumbHeight < 8)
               {
                  thumbHeight = 8;
               }

               // The pointer, measured from the top of the track and centred on the thumb, is
               // mapped over the free track length onto the scroll range. With the numbers above,
               // mouseY = top + 24 gives 0 and mouseY = top + 75 gives 300*51/51 = 300 before the
               // constant factor. The unscaled product is not clamped here.
               widget.scrollY = 2085536727 * ((contentHeight - height) * (mouseY - top - 16 - thumbHeight / 2) / (trackHeight - thumbHeight));
               // Marks a thumb drag as active so the next call uses the wider hit zone.
               world.paused = true;
            }
         }
      }

      // Runs after the arrow and thumb handling, so a non-zero drag delta can add to a change
      // already made in this call. It applies only while the pointer is inside the bar's vertical
      // span, between the left bound derived from widget.posX and left + 16.
      if (viewport.getDragDelta((byte) 1) != 0 &&
              mouseX >= left - -496094781 * widget.width &&
              mouseY >= top &&
              mouseX < left + 16 &&
              mouseY <= top + height)
      {
         widget.scrollY += -640127797 * viewport.getDragDelta((byte) 1);
      }

   }

   void sendWidgetUpdates(int group, EntityLookup world)
   {
      // -1 means no group; the array lookup happens only after ensureGroupLoaded reports the group
      // as loaded.
      if (-1 != group && world.loadGroup(group, -1506327936))
      {
         ByteStream[] widgets = world.entries[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            // Only widgets that carry a widgetGraphic produce an element; each produces exactly
            // one, submitted in array order.
            if (widget.widgetGraphic != null)
            {
               Element2 element = IntStack
                       .create(widget, 337244486)
                       .withArgs(widget.widgetGraphic, (byte) 2)
                       .build(-153551400);
               renderer.submitElement(element, 1289888198);
            }
         }

      }
   }

   public void handleWidgetDrag(EntityLookup world)
   {
      // A drag exists only while the selection state has a start node; without one the method does
      // nothing and touches no state.
      HighlightState state = world.getSelectionState(1629884991);
      if (state.hasStartNode(1011808434))
      {
         // The count is decremented on every call that sees a start node, before any early return
         // below.
         state.decrementRefCount((byte) -113);
         int baseX = state.getStartOffset((byte) 120);
         int baseY = state.getEndOffset(-2143789056);
         int next;
         if (state.isHit((byte) -56) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-543234107);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2128108147);
            int offY = state.getHitEnd(1101339787);
            int mouseX = MouseInputHandler.lastEventSequence * 522692469;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            // x and y are the pointer position relative to the drag's base offsets, then clamped
            // so the dragged widget stays within the target area.
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            // Upper bound: the dragged widget's scaled posX plus x may not pass the target's
            // scaled posX plus minX. Example: minX 10, target 200, dragged 50 gives x at most 160;
            // a pointer at x = 180 is pulled back to 160. The y clamp below works the same way
            // with posY.
            if (-496094781 * draggedX + x > targetX * -496094781 + minX)
            {
               x = targetX * -496094781 + minX - -496094781 * draggedX;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-1048431289 * draggedY + y > minY + targetY * -1048431289)
            {
               y = targetY * -1048431289 + minY - draggedY * -1048431289;
            }

            // dx and dy are how far the pointer has moved from the point first hit.
            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            // Movement is only judged after the count passes the widget's scaled drag delay.
            // Leaving the square from -threshold to threshold on either axis marks the drag done.
            // Example with threshold 5: dx 6 or dy -7 marks it done; dx 3, dy 2 does not.
            if (refCount > 26071379 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -55);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -55);
               }
            }

            // The position inside the target includes the target's scroll offset, so a dragged
            // widget lands correctly in scrolled content.
            int relX = target.scrollX * -1362387301 + (x - minX);
            int relY = target.scrollY * -541859865 + (y - minY);
            // The drag graphic is dispatched on each call only once the drag is marked done, that
            // is after the pointer has moved past the threshold.
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 105))
            {
               Rect.applyLimits(IntStack
                       .create(dragged, 420832078)
                       .withArgs(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 104)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // While the event count is non-zero the method returns here, before clearNodes, so the
            // state and its nodes carry over to the next call; the drop logic runs only when the
            // count is zero.
            if (-1852300261 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            // On release a completed drag submits the drop graphic with the current node and then
            // the dragged widget; a drag that never passed the threshold is submitted as a plain
            // position at the original hit point, offX + baseX, offY + baseY.
            if (HighlightState.checkDone(state, (byte) 34))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 67740362)
                          .withArgs(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 82)
                          .withOffsetY(relY, -1942403802)
                          .setTarget(state.getCurrentNode(346080272), -1841252512)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 75);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(428951059), (byte) 35);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -2143777707);
            }

            next = 536718406;
         }
         else
         {
            // With no hit or no match, the state is kept while its count is 1 or less: the method
            // returns without clearing the nodes.
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            // Submits the hit position only if the drag was never marked done and input reports a
            // positive index.
            if (!HighlightState.checkDone(state, (byte) 41) && input.getIndex(-455574731) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2139757907), baseY + state.getHitEnd(1194711394), (byte) 78);
            }

            next = -459598104;
         }

         // Reached from both branches that did not return; the argument is the value chosen in
         // that branch.
         state.clearNodes(next);
      }

   }

   /**
    * Repeats handleWidgetDrag step for step — start-node check, count decrement, clamping,
    * threshold test, drag graphic, release handling and clearNodes — differing only in the
    * constant arguments it passes.
    */
   public void handleWidgetDragAlt(EntityLookup world)
   {
      HighlightState state = world.getSelectionState(1917309703);
      if (state.hasStartNode(1458133797))
      {
         state.decrementRefCount((byte) -55);
         int baseX = state.getStartOffset((byte) 71);
         int baseY = state.getEndOffset(-1487264037);
         int next;
         if (state.isHit((byte) -79) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-424624063);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2140097245);
            int offY = state.getHitEnd(1906815270);
            int mouseX = MouseInputHandler.lastEventSequence * 522692469;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            if (-496094781 * draggedX + x > targetX * -496094781 + minX)
            {
               x = targetX * -496094781 + minX - -496094781 * draggedX;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-1048431289 * draggedY + y > minY + targetY * -1048431289)
            {
               y = targetY * -1048431289 + minY - draggedY * -1048431289;
            }

            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            // Same square test as in handleWidgetDrag: movement past threshold on either axis,
            // once the count exceeds the scaled delay, marks the drag done.
            if (refCount > 26071379 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -75);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -75);
               }
            }

            int relX = target.scrollX * -1362387301 + (x - minX);
            int relY = target.scrollY * -541859865 + (y - minY);
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 14))
            {
               Rect.applyLimits(IntStack
                       .create(dragged, 1462096501)
                       .withArgs(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 113)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // As above, a non-zero event count returns early and leaves the drag state in place
            // for the next call.
            if (-1852300261 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            if (HighlightState.checkDone(state, (byte) 83))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 1402907278)
                          .withArgs(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 41)
                          .withOffsetY(relY, -1942403802)
                          .setTarget(state.getCurrentNode(-1753402210), -1189763375)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 49);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(-318117707), (byte) 26);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -1988036991);
            }

            next = 133751953;
         }
         else
         {
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            if (!HighlightState.checkDone(state, (byte) 109) && input.getIndex(-1587207609) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2127692354), baseY + state.getHitEnd(1161387291), (byte) 71);
            }

            next = 195802225;
         }

         state.clearNodes(next);
      }

   }

   void drawLayerChildren(ByteStream[] widgets, Sentinel layer, EntityLookup world)
   {
      // Nested widgets are handled before this widget's own graphics, so their submissions come
      // first.
      for (int index = 0; index < widgets.length; ++index)
      {
         ByteStream widget = widgets[index];
         if (widget != null)
         {
            // For widgets whose scaled posX is zero, children are processed recursively and, when
            // scaled posY is -1, the entity queued under targetId has its own layer drawn.
            if (widget.type * 31744659 == 0)
            {
               ByteStream[] children = widget.children;
               if (children != null)
               {
                  dispatchNestedWidgetEvents(children, layer, world, (byte) -105);
               }

               if (widget.posY * 724516573 == -1)
               {
                  Entity entity = (Entity) NodeHashTable2.findNode(world.pendingQueue, widget.id * 1907556135);
                  if (entity != null)
                  {
                     drawLayer(entity.layer * -1626020885, layer, world, (byte) 73);
                  }
               }
            }

            // On the DEFAULT layer the element is built only when hoverGraphicRef is set, and it
            // carries hoverGraphicData.
            if (layer == Sentinel.DEFAULT && widget.hoverGraphicRef != null)
            {
               Element2 element = IntStack
                       .create(widget, 513098743)
                       .withArgs(widget.hoverGraphicData, (byte) 2)
                       .build(-153551400);
               renderer.submitWithFlag(element, (byte) 28);
            }

            if (Sentinel.EMPTY == layer && widget.targetGraphic != null)
            {
               // A widget with a parent slot is drawn on the EMPTY layer only if its parent can be
               // fetched and still lists it in its children; otherwise the widget is skipped and
               // the loop moves on.
               if (widget.childIndex * 2057272963 >= 0)
               {
                  ByteStream parent = ResourceCache.getEntryChecked(world, widget.id * 1907556135, 952056111);
                  if (parent == null)
                  {
                     continue;
                  }

                  ByteStream[] children = parent.children;
                  if (children == null || widget.childIndex * 2057272963 >= children.length || children[widget.childIndex * 2057272963] != widget)
                  {
                     continue;
                  }
               }

               Element2 element = IntStack
                       .create(widget, 1704550260)
                       .withArgs(widget.targetGraphic, (byte) 2)
                       .build(-153551400);
               renderer.submitWithFlag(element, (byte) 4);
            }
         }
      }

   }

   /**
    * Resets both drag offsets of every non-null widget in the group; if the group cannot be loaded
    * nothing changes. Unlike sendWidgetUpdates there is no -1 check before the load.
    */
   void clearGroupScroll(int group, EntityLookup world)
   {
      if (world.loadGroup(group, -583623985))
      {
         ByteStream[] widgets = world.entries[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

   public void shiftWidgetGroup(ByteStream[] widgets, int from, int to, int baseX, int baseY, int spare0, int spare1, int spare2, int spare3, int dx, int dy, EntityLookup world, int flags, SceneRegistry registry)
   {
      // from and to are both inclusive, so to must be a valid index into widgets; from is advanced
      // in place as the loop counter.
      for (; from <= to; from++) {
         ByteStream widget = widgets[from];
         // A widget moves only if its scaled groupId equals baseX, its scaled slotId equals baseY
         // and it is not hidden itself.
         if (widget != null && widget.groupId * 61604081 == baseX && widget.uid * -2060351355 == baseY && !widget.isSelfHidden()) {
            if (baseX != -1) {
               widget.setGroup(baseX);
            }

            // The shift is relative: dx and dy are added to the current relative position, so
            // calling twice moves the widget twice.
            int newX = widget.getRelativeX() + dx;
            int newY = widget.getRelativeY() + dy;
            widget.setRelativeX(newX);
            widget.setRelativeY(newY);
            // For a type-0 widget with index -1, the entity queued under its id links a further
            // group; any widget in that group whose scaled groupId is -1 is given this widget's id
            // as its group.
            if (widget.getType() == 0 && widget.getIndex() == -1) {
               Entity entity = (Entity) world.pendingQueue.get(widget.getId());
               if (entity != null) {
                  int widgetId = widget.getId();
                  int entityId = entity.getId();

                  for (ByteStream child : ConfigEntry.sharedRegistry.entries[entityId]) {
                     if (child.groupId * 61604081 == -1) {
                        child.setGroup(widgetId);
                     }
                  }
               }
            }
         }
      }

   }

   void handleMenuAction(ActionPacket item, EntityLookup world)
   {
      if (item != null)
      {
         ByteStream target = item.buffer;
         if (target != null)
         {
            // A node with a parent index must still sit at that index in its group's children; if
            // the group is missing, empty or lists another node there, the action is dropped.
            if (target.childIndex * 2057272963 >= 0)
            {
               ByteStream group = ResourceCache.getEntryChecked(world, target.groupId * -92812991, 911488767);
               if (group == null)
               {
                  return;
               }

               ByteStream[] children = group.children;
               if (children == null || children.length == 0)
               {
                  return;
               }

               ByteStream node = item.buffer;
               int parentIndex = node.parentIndex;
               if (267190964 * parentIndex >= children.length || children[parentIndex * 2057272963] != node)
               {
                  return;
               }
            }

            ByteStream node = item.buffer;
            int actionType = node.actionType;
            // Type 11 with op 0 submits the action only when the node contains the encoded point;
            // any other op for type 11 does nothing.
            if (31744659 * actionType == 11 && item.encodedX * -1593403005 == 0)
            {
               if (node.containsAt(item.encodedY * -1904061271, item.encodedPlane * -1698591449, 0, 0, -1103890589))
               {
                  renderer.submitAction(item.buffer, 375816147);
               }
            }
            else if (12 == actionType * -1234403269)
            {
               // Type 12 acts only on an active config: op 1 selects at the encoded point, op 0
               // submits the item and updates the selection with two values from the context
               // state; other ops are ignored.
               Config3 config = node.getConfig((byte) 32);
               if (config != null && config.isEnabled(1577370696))
               {
                  int op = item.encodedX * -1593403005;
                  if (op != 0)
                  {
                     if (op == 1)
                     {
                        Config3.dragToOf(config, item.encodedY * -650152728, item.encodedPlane * -538395955, 719521989);
                     }
                  }
                  else
                  {
                     renderer.submitItem(item.buffer, -737371153);
                     config.mousePressed(item.encodedY * 2143311377, item.encodedPlane * -179362255, context.getState(-1007423437).getValue(82, (byte) -5), context
                             .getState(-1007423437)
                             .getValue(-1451716550, (byte) -45), -1922947385);
                  }
               }
            }

         }
      }
   }

   public void fireWidgetClosed(Entity entity, boolean recursive, EntityLookup world)
   {
      // The WidgetClosed event is posted before any child cleanup, with the entity's id, modal
      // mode and the recursive flag.
      WidgetState.clientRef.getCallbacks().post(new WidgetClosed(entity.getId(), entity.getModalMode(), recursive));
      if (recursive)
      {
         // A recursive close runs closeInterfaceChildren for the widget against each of the three
         // event lists of the interface event queue in turn.
         int widgetId = entity.getId();
         closeInterfaceChildren(widgetId, client.layoutState.entities);
         closeInterfaceChildren(widgetId, client.layoutState.pending);
         closeInterfaceChildren(widgetId, client.layoutState.removed);
      }

   }

   /**
    * Same reset as clearGroupScroll: both drag offsets of every non-null widget in a loadable
    * group go to zero.
    */
   void clearGroupScrollAlt(int group, EntityLookup world)
   {
      if (world.loadGroup(group, -1018007007))
      {
         ByteStream[] widgets = world.entries[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

   /**
    * Follows the same sequence as handleWidgetDrag: start-node check, decrement, clamp, threshold
    * test, drag graphic, early return while events are pending, drop or click submission, then
    * clearNodes.
    */
   public void handleDragTargetAlt(EntityLookup world)
   {
      HighlightState state = world.getSelectionState(1574010449);
      if (state.hasStartNode(-1664366369))
      {
         state.decrementRefCount((byte) -116);
         int baseX = state.getStartOffset((byte) 43);
         int baseY = state.getEndOffset(-1872120006);
         int next;
         if (state.isHit((byte) -6) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-197046025);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2128670336);
            int offY = state.getHitEnd(1505560446);
            int mouseX = MouseInputHandler.lastEventSequence * -59558114;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            if (-1512830493 * draggedX + x > -1263516333 * targetX + minX)
            {
               x = targetX * -496094781 + minX - draggedX * 145576040;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-645845966 * draggedY + y > -532416195 * targetY + minY)
            {
               y = targetY * -1048431289 + minY - draggedY * 1031765050;
            }

            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            if (refCount > 1047139550 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -9);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -9);
               }
            }

            int relX = target.scrollX * 1433065311 + (x - minX);
            int relY = target.scrollY * 1224678828 + (y - minY);
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 124))
            {
               Rect.applyLimits(IntStack
                       .create(dragged, 820917228)
                       .withArgs(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 96)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // Leaves the drag state untouched while events are pending, so the next call continues
            // the same drag.
            if (290561699 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            if (HighlightState.checkDone(state, (byte) 64))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 2021338879)
                          .withArgs(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 69)
                          .withOffsetY(relY, -1942403802)
                          .setTarget(state.getCurrentNode(-215410947), -2093677860)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 28);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(-1446048142), (byte) 5);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -1985013547);
            }

            next = -823927646;
         }
         else
         {
            // As in the other drag methods, a count of 1 or less keeps the nodes and returns
            // without submitting anything.
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            if (!HighlightState.checkDone(state, (byte) 109) && input.getIndex(-475306296) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2131652298), baseY + state.getHitEnd(1958600305), (byte) 48);
            }

            next = -76780161;
         }

         state.clearNodes(next);
      }

   }

   /**
    * Third copy of the drag-offset reset; a group that fails to load leaves every widget
    * unchanged.
    */
   void clearGroupScrollExtra(int group, EntityLookup world)
   {
      if (world.loadGroup(group, -613111197))
      {
         ByteStream[] widgets = world.entries[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

   /**
    * isUpdate stays false unless some packet's decoded opcodeA equals 12; for example, a batch
    * with no such packet while the press count reads 1 ends with the renderer's selection cleared.
    */
   public void applyPendingUpdates(SceneRegistry registry, EntityLookup world) {
      boolean isUpdate = false;
      Element2 nextEvent;
      // The successor is read into nextEvent before the body runs, so a continue still advances
      // and the loop stops when the registry returns null.
      for(Element2 event = registry.nextPendingEntity(2033294040); event != null; event = nextEvent) {
         nextEvent = registry.nextPendingEntity(2001473661);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         // skip a child widget that is no longer held by its parent
         if(widget.childIndex * 2057272963 >= 0) {
            // A negative decoded slot skips the parent lookup entirely and sends the event
            // straight to applyLimits.
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 732619597);
            // A missing parent drops just this event; the loop moves on to nextEvent.
            if(parent == null) {
               continue;
            }

            // Each clause guards the next: a null children array or an out-of-range index would
            // throw before the identity compare, and != means only the very same instance keeps
            // the event.
            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // The same filter runs over the queued list, reading the B-suffixed slot fields.
      for(Element2 event = registry.nextRemovedEntity((short)-2593); event != null; event = nextEvent) {
         nextEvent = registry.nextRemovedEntity((short)-20100);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         if(widget.childIndex * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 1243046640);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // A third pass runs over the plain entity list with the C-suffixed fields.
      for(Element2 event = registry.nextEntity(829366234); event != null; event = nextEvent) {
         nextEvent = registry.nextEntity(829366234);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         if(widget.childIndex * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 1009680468);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // Every packet is processed whatever its opcode; opcode 12 only sets the flag.
      for(ActionPacket packet = registry.nextEffect(2075257057); packet != null; packet = registry.nextEffect(1469387685)) {
         if(12 == 31744659 * packet.buffer.type) {
            isUpdate = true;
         }

         this.processItem(packet, world, -235566990);
      }

      // The selection is cleared only when no opcode-12 packet was seen and the decoded press
      // count is exactly 1; a count of 0 or 2 leaves it untouched.
      if(!isUpdate && MouseInputHandler.lastPressCount * -1175957895 == 1) {
         this.renderer.select(null, 1188084986);
      }

   }

   /**
    * Mirrors applyPendingUpdates, but every check reads the D-suffixed fields, the decoded slot
    * also serves as the index into the parent's children, and the flag tests opcodeB.
    */
   public void applyPendingSlots(SceneRegistry registry, EntityLookup world) {
      boolean isSlot = false;
      Element2 nextEvent;
      for(Element2 event = registry.nextPendingEntity(2127023717); event != null; event = nextEvent) {
         nextEvent = registry.nextPendingEntity(1937271492);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         // skip a child widget that is no longer held by its parent
         if(widget.childIndex * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 1036612952);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(Element2 event = registry.nextRemovedEntity((short)-16158); event != null; event = nextEvent) {
         nextEvent = registry.nextRemovedEntity((short)-27507);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         if(widget.childIndex * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 1277291670);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(Element2 event = registry.nextEntity(829366234); event != null; event = nextEvent) {
         nextEvent = registry.nextEntity(829366234);
         ByteStream widget = event.state(-1994502106);
         ByteStream parent = null;
         if(widget.childIndex * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupId * 61604081, 1727019886);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.childIndex * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(ActionPacket packet = registry.nextEffect(1843843888); packet != null; packet = registry.nextEffect(1831162908)) {
         if(12 == 31744659 * packet.buffer.type) {
            isSlot = true;
         }

         this.processItem(packet, world, -1398186232);
      }

      // The same rule as in applyPendingUpdates, keyed on isSlot.
      if(!isSlot && MouseInputHandler.lastPressCount * -1175957895 == 1) {
         this.renderer.select(null, 1427993677);
      }

   }

   /**
    * Acts only while a start node exists and the selection is both hit and matched.
    */
   public void dispatchWidgetDrag(EntityLookup world) {
      if(world.selectionState.startNode != null && world.selectionState.hit && world.selectionState.matched) {
         // Subtracting the grab offsets from the pointer gives the candidate position of the
         // dragged node.
         int newX = 522692469 * MouseInputHandler.lastEventSequence;
         int newY = MouseInputHandler.lastModifiers * -136891291;
         newX -= 1970460037 * world.selectionState.startOffset;
         newY -= world.selectionState.endOffset * 993923057;
         if(newX < world.selectionState.matchStart * 1905929281) {
            newX = world.selectionState.matchStart * 1905929281;
         }

         // X is clamped to the range from matchStart to matchStart plus endNode's decoded slotIdC
         // minus startNode's; with matchStart 10, endNode 100 and startNode 30, a candidate of 95
         // becomes 80 and a candidate of -5 becomes 10.
         if(newX + world.selectionState.startNode.width * -496094781 > world.selectionState.endNode.width * -496094781 + world.selectionState.matchStart * 1905929281) {
            newX = world.selectionState.endNode.width * -496094781 + world.selectionState.matchStart * 1905929281 - world.selectionState.startNode.width * -496094781;
         }

         // Y is clamped the same way, using matchEnd and the decoded slotId values.
         if(newY < world.selectionState.matchEnd * -934566283) {
            newY = world.selectionState.matchEnd * -934566283;
         }

         if(newY + world.selectionState.startNode.height * -1048431289 > world.selectionState.endNode.height * -1048431289 + world.selectionState.matchEnd * -934566283) {
            newY = world.selectionState.endNode.height * -1048431289 + world.selectionState.matchEnd * -934566283 - world.selectionState.startNode.height * -1048431289;
         }

         // Movement is measured from the recorded hit point, so a drag pinned against a clamp edge
         // can still exceed the threshold.
         int deltaX = newX - world.selectionState.hitStart * 1544925957;
         int deltaY = newY - world.selectionState.hitEnd * -1154405403;
         // The comparisons are strict: with a threshold of 5, a delta of (5, -5) posts nothing
         // while (6, 0) posts.
         int threshold = world.selectionState.startNode.dragThreshold * 1699505821;
         // a drag is only reported once the pointer leaves the threshold square
         if(world.selectionState.refCount * 1789731805 + 1 > world.selectionState.startNode.dragDelay * 26071379 && (deltaX > threshold || deltaX < -threshold || deltaY > threshold || deltaY < -threshold)) {
            // The decoded refCount plus one must also exceed startNode's decoded maxCount; the
            // event is posted with no fields set.
            WidgetDrag widgetDragEvent = new WidgetDrag();
            WidgetState.clientRef.getCallbacks().post(widgetDragEvent);
         }

      }
   }

   /**
    * This method and the next two forward their arguments unchanged, adding a fixed final
    * argument.
    */
   public void processEntry(Entity entity, boolean hidden, EntityLookup world) {
      this.removeEntity(entity, hidden, world, 1941499315);
   }

   public void processGroup(int id, EntityLookup world) {
      this.notifyLayer(id, world, (byte)105);
   }

   public void applyLayout(ByteStream[] widgets, Sentinel searched, EntityLookup world) {
      this.dispatchNestedWidgetEvents(widgets, searched, world, (byte)-23);
   }

   public void fireWidgetLoaded(int groupId, EntityLookup world) {
      // The null checks guard only the array and its slot; a groupId outside the bounds of groups
      // still throws.
      if(world.entries != null && world.entries[groupId] != null) {
         WidgetLoaded event = new WidgetLoaded();
         event.setGroupId(groupId);
         WidgetState.clientRef.getCallbacks().post(event);
      }
   }

}

package unnamed;

/**
 * SceneRenderer2 holds a Camera, an AudioPlayer, a LayoutLookup and its own InputState, and its
 * static helpers take the scene as their first argument to reach them.
 */
public class SceneRenderer2 {

	static int instanceCount;

	final Camera input;

	final AudioPlayer renderer;

	final LayoutLookup context;

	/**
	 * Each scene creates its own InputState, and updateScrollDrag reads mouse button and wheel
	 * rotation from it.
	 */
	final InputState viewport = new InputState();

	public SceneRenderer2(LayoutLookup context, Camera input, AudioPlayer renderer) {
		this.context = context;
		this.input = input;
		this.renderer = renderer;
	}

	public static ResourceGroup lookupSlot(GameError error, int slot) {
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
		int key = entity.slot * -1626020885;
		entity.unlink();
		if (flag)
			lookup.release(key, -1988455242);
		lookup.discard(key, 1537009091);
		scene.renderLayer(Action2.EMPTY, lookup, (byte) -60);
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
			lookup.release(resetValue * -1661773967, -870275548);
			lookup.resetKey = 533793522;
		}
	}

	public static Entity createPanel(SceneRenderer2 scene, int packed, int slot, int tag, EntityLookup lookup, EventQueue2 queue) {
		if (scene == null)
			scene.openWindow(lookup, packed, packed, packed, packed, queue);
		Entity panel = new Entity();
		// The new entity gets the caller's slot and tag and is queued in lookup.pendingQueue under
		// the packed id before any layout work runs.
		panel.slot = slot * (-616682301);
		panel.tag = tag * 1522204725;
		EntityTable.insertNode(lookup.pendingQueue, panel, packed);
		scene.resetLayerState(slot, lookup, -608057695);
		WidgetNode widget = TileLookup2.getEntryChecked(lookup, packed, 2020819591);
		lookup.refresh(-449098412);
		// The upper 16 bits of packed select the widget group, so packed 0x00050003 lays out
		// within widgetGroups[5].
		ActorRefresher.applyLayout(lookup.widgetGroups[packed >> 16], widget, false, lookup, queue, (byte) -127);
		scene.notifyLayer(slot, lookup, (byte) 105);
		scene.renderLayer(Action2.EMPTY, lookup, (byte) -125);
		return panel;
	}

	/**
	 * The scroll bar occupies a 16-pixel-wide column at x, with a 16-pixel button at each end of
	 * height and a track between them.
	 */
	public static void updateScrollDrag(SceneRenderer2 scene, WidgetNode widget, int x, int y, int height, int contentHeight, int mouseX, int mouseY, EntityLookup lookup) {
		if (scene == null) {
			scene.dispatchWidgetDrag(lookup);
			return;
		}
		int edgeSlack;
		if (lookup.paused)
			edgeSlack = 981776196;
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
					int thumbSize = (height - -1609212314) * height / contentHeight;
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

	public static void dispatchLayers(SceneRenderer2 scene, int group, int x, int y, int width, int height, int scrollX, int scrollY, EntityLookup lookup, int depth, EventQueue2 queue) {
		if (scene == null)
			scene.render(lookup, group, group, group, group, queue);
		// Invalid groups are skipped before widgetGroups is indexed.
		if (!lookup.isGroupValid(group, 1085286146))
			return;
		WidgetNode[] widgets = lookup.widgetGroups[group];
		// renderLocs receives the whole group, index 0 to length-1, with two -1 arguments.
		renderLocs(scene, widgets, 0, widgets.length - 1, -1, -1, x, y, width, height, scrollX, scrollY, lookup, depth, queue, 173905500);
	}

	/**
	 * Across this drag handler, many branches throw IllegalStateException or return when b is not
	 * positive, so the full drag path runs only for a positive b.
	 */
	public static void layoutChildren(SceneRenderer2 scene, EntityLookup lookup, byte b) {
		if (scene == null)
			scene.handleDragResize(lookup, b);
		// Widget drag dispatch runs before the selection state is read.
		scene.dispatchWidgetDrag(lookup);
		try {
			ComponentState2 state = lookup.getSelectionState(1610865711);
			if (!state.hasStartNode(450435273)) {
				if (b <= 0)
					throw new IllegalStateException();
			} else {
				// The reference count is decremented before the offsets are read, and later it is
				// compared against the widget's drag delay.
				state.decrementRefCount((byte) -123);
				int startOffset = state.getStartOffset((byte) 12);
				int endOffset = state.getEndOffset(-1334947091);
				if (state.isHit((byte) -50)) {
					if (b <= 0)
						throw new IllegalStateException();
					if (state.hasMatched(-1201003717)) {
						WidgetNode widget = state.getStartNode(1769123955);
						WidgetNode parent = state.getEndNode(-2058770938);
						int matchStart = state.getMatchStart(-1565241244);
						int matchEnd = state.getMatchEnd(-315369465);
						int hitStart = state.getHitStart(-2139844361);
						int hitEnd = state.getHitEnd(1305173232);
						int cursorX = Camera2.lastEventSequence * 522692469;
						int cursorY = Camera2.lastModifiers * -136891291;
						// dx and dy are the cursor position less the start offsets.
						int dx = cursorX - startOffset;
						int dy = cursorY - endOffset;
						// keep the dragged widget inside its parent
						if (dx < matchStart) {
							if (b <= 0)
								throw new IllegalStateException();
							dx = matchStart;
						}
						int leftA = widget.width;
						int leftB = parent.width;
						// dx is clamped to the range from matchStart to matchStart plus the parent
						// width less the widget width, so with matchStart 10, parent width 200 and
						// widget width 50 it stays within 10 to 160.
						if (leftA * (-496094781) + dx > leftB * (-496094781) + matchStart) {
							if (b <= 0)
								throw new IllegalStateException();
							dx = leftB * (-496094781) + matchStart - leftA * (-496094781);
						}
						if (dy < matchEnd) {
							if (b <= 0)
								throw new IllegalStateException();
							dy = matchEnd;
						}
						int topA = widget.height;
						int topB = parent.height;
						if (topA * (-1048431289) + dy > matchEnd + topB * (-1048431289)) {
							if (b <= 0)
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
							if (b <= 0)
								throw new IllegalStateException();
							if (relX <= threshold) {
								if (b <= 0)
									throw new IllegalStateException();
								int negThreshold = -threshold;
								if (relX >= negThreshold) {
									if (b <= 0)
										throw new IllegalStateException();
									if (relY <= threshold) {
										if (b <= 0)
											return;
										if (relY < negThreshold) {
											if (b <= 0)
												return;
											ComponentState2.markDone(state, (byte) -90);
										}
									} else
										ComponentState2.markDone(state, (byte) -90);
								} else
									ComponentState2.markDone(state, (byte) -90);
							} else
								ComponentState2.markDone(state, (byte) -90);
						}
						// Item coordinates are relative to the parent's content and include the
						// parent's scroll offsets.
						int itemX = dx - matchStart + parent.scrollX * (-1362387301);
						int itemY = dy - matchEnd + parent.scrollY * (-541859865);
						if (widget.dragHandler != null) {
							if (b <= 0)
								throw new IllegalStateException();
							if (ComponentState2.checkDone(state, (byte) 15)) {
								if (b <= 0)
									return;
								// While dragging, the drag handler is called with the item
								// coordinates once the state is done.
								KeyPair.applyLimits(ArchiveCheck.create(widget, 786927005).withArgs(widget.dragHandler, (byte) 2).setX(itemX, (byte) 32).setY(itemY, -1942403802).build(-153551400), -1376769388);
							}
						}
						// When Camera2.eventCount scales to zero the drag ends: a finished drag
						// fires the drop handler and dropWidget on the current node, otherwise a
						// click is sent at the original press point, and the nodes are cleared in
						// both cases.
						if (Camera2.eventCount * (-1852300261) == 0) {
							if (b <= 0)
								throw new IllegalStateException();
							if (ComponentState2.checkDone(state, (byte) 95)) {
								if (b <= 0)
									throw new IllegalStateException();
								if (widget.dropHandler != null) {
									if (b <= 0)
										throw new IllegalStateException();
									Formatter formatter = ArchiveCheck.create(widget, 558435315).withArgs(widget.dropHandler, (byte) 2).setX(itemX, (byte) 16).setY(itemY, -1942403802).setTarget(state.getCurrentNode(1541943302), -1102002175).build(-153551400);
									scene.renderer.dispatchEvent(formatter, (byte) 11);
								}
								scene.renderer.dropWidget(widget, state.getCurrentNode(-1127395950), (byte) -123);
							} else
								scene.renderer.clickAt(hitStart + startOffset, endOffset + hitEnd, -1855836382);
							state.clearNodes(322296520);
						}
						return;
					} else {
						if (b <= 0)
							throw new IllegalStateException();
					}
				}
				// For a selection that was not a matched hit, a press is sent only if it was held
				// beyond one count and never marked done, and input.getIndex is positive.
				if (state.getRefCount((byte) 3) > 1 && b > 0) {
					if (!ComponentState2.checkDone(state, (byte) 13)) {
						if (b <= 0)
							throw new IllegalStateException();
						if (scene.input.getIndex(461377315) > 0) {
							if (b <= 0)
								throw new IllegalStateException();
							scene.renderer.pressAt(startOffset + state.getHitStart(-2146503740), endOffset + state.getHitEnd(1887358424), (byte) 103);
						}
					}
					state.clearNodes(-734124037);
				}
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException from the drag logic is rethrown wrapped with a fixed label.
			throw ErrorWrapper.wrapException(exception, "px.ab()");
		}
	}

	public static void resetPendingKey(SceneRenderer2 scene, EntityLookup lookup) {
		if (scene == null)
			scene.resetPending(lookup);
		// This follows the same check, release and overwrite pattern as clearPendingFlag, but with
		// different multipliers and a different constant.
		int resetValue = lookup.resetKey;
		if (-1718305577 * resetValue != -1) {
			lookup.release(resetValue * 1213407310, 1168152495);
			lookup.resetKey = -1986038161;
		}
	}

}

/*
 * Routes widget-group work on an EntityLookup. The draw, update and redraw methods check a group
 * index with isValidGroup, then hand the whole group array to renderLocs or
 * dispatchNestedWidgetEvents. dropItem, moveEntity and swapEntity change the pending queue or node
 * tables, reapply layout where a widget is affected, and always end with renderLayer on
 * Action2.EMPTY. openWindow loads the latest input fields into viewport before processing the root
 * layer, and handleScrollDrag reads that state to turn clicks, drags and wheel steps into scroll
 * offsets.
 */
package unnamed;

public class SceneRenderer2 {
	/**
	 * Input state updated in openWindow and read for mouse buttons and wheel delta in
	 * handleScrollDrag.
	 */
	final InputState viewport = new InputState();
	final Camera input;

	/**
	 * Renders every node of the group by passing the index range 0 to length-1, with -1 in both
	 * following arguments.
	 */
	void drawTiles(int layer, int x, int y, int width, int height, int originX, int originY, EntityLookup lookup, int depth, EventQueue2 queue) {
		if (!lookup.isValidGroup(layer, -521228931))
			return;

		WidgetNode tree[] = lookup.groups[layer];
		renderLocs(this, tree, 0, tree.length - 1, -1, -1, x, y, width, height, originX, originY, lookup, depth, queue, 173905500);
	}

	void updateTileLayer(int layer, Action2 action, EntityLookup lookup) {
		if (!lookup.isValidGroup(layer, -2120779051))
			return;

		WidgetNode tree[] = lookup.groups[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -95);
	}

	void refreshTileLayer(int layer, Action2 action, EntityLookup lookup) {
		if (!lookup.isValidGroup(layer, -1949059336))
			return;

		WidgetNode tree[] = lookup.groups[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -92);
	}

	public void dropItem(Entity entity, boolean clear, EntityLookup lookup) {
		// The group id is captured before release and used by every later call in this method.
		int groupId = -1626020885 * entity.groupId;

		entity.release();

		// clearNode runs only when clear is set, but nodes of the group are always removed.
		if (clear)
			lookup.clearNode(groupId, -1988455242);

		lookup.removeNodesOfKind(groupId, 1537009091);

		renderLayer(Action2.EMPTY, lookup, (byte) -60);
	}

	public void processPending(Action2 action, EntityLookup lookup) {
		// A reset key of -1 means there is no root layer, so nothing is drawn.
		int layer = lookup.resetKey * -1661773967;
		if (layer != -1) {
			drawLayer(layer, action, lookup, (byte) -23);
		}
	}

	// Handles scrollbar arrow clicks, thumb dragging and mouse wheel scrolling.
	void handleScrollDrag(WidgetNode widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
		// Set to 32 when the previous call was dragging the thumb, widening the track hit area by
		// 32 pixels on each side so a drag continues if the pointer drifts sideways.
		int margin = 0;

		if (lookup.paused) {
			margin += 32;
		}

		lookup.paused = false;

		// Accepts button 1, or button 4 only while the camera is inactive.
		if (viewport.getMouseButton(1721642703) == 1 || !input.isActive((byte) 74) && viewport.getMouseButton(8320361) == 4) {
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
		if (viewport.getScrollDelta((byte) 1) != 0 && mouseX >= x - widget.scrollAreaWidth * -496094781 && mouseY >= y && mouseX < x + 16 && mouseY <= y + scrollHeight) {
			widget.scrollY += (-640127797) * viewport.getScrollDelta((byte) 1);
		}
	}

	public void moveEntity(int index, int destKey, EntityLookup lookup, EventQueue2 queue) {
		// An entity already at destKey is removed, with its group cleared when there is no source
		// or the groups differ.
		Entity source = (Entity) EntityTable.findNode(lookup.pendingQueue, (long) index);
		Entity dest = (Entity) EntityTable.findNode(lookup.pendingQueue, (long) destKey);

		if (dest != null)
			removeEntity(dest, source == null || -1626020885 * source.groupId != -1626020885 * dest.groupId, lookup, 1416275242);

		if (source != null) {
			// Unlinked first so the node sits only under its new key.
			source.unlink();
			EntityTable.insertNode(lookup.pendingQueue, source, (long) destKey);
		}

		WidgetNode widget = TileLookup2.getEntryChecked(lookup, destKey, -217934559);
		if (widget != null) {
			// The group index comes from the upper 16 bits of the component id.
			int layer = (widget.componentId * 1907556135) >>> 16;

			ActorRefresher.applyLayout(lookup.groups[layer], widget, true, lookup, queue, (byte) -83);
		}

		renderLayer(Action2.EMPTY, lookup, (byte) -5);
	}

	void redrawTileLayer(int layer, Action2 action, EntityLookup lookup) {
		if (!lookup.isValidGroup(layer, -360690047))
			return;

		WidgetNode tree[] = lookup.groups[layer];
		dispatchNestedWidgetEvents(tree, action, lookup, (byte) -27);
	}

	/**
	 * Same steps as moveEntity: replace whatever is at targetKey, rekey the source, relayout and
	 * rerender.
	 */
	public void swapEntity(int index, int targetKey, EntityLookup lookup, EventQueue2 queue) {
		Entity source = (Entity) EntityTable.findNode(lookup.pendingQueue, (long) index);
		Entity dest = (Entity) EntityTable.findNode(lookup.pendingQueue, (long) targetKey);

		if (dest != null)
			removeEntity(dest, source == null || source.groupId * 711818825 != dest.groupId * -128406630, lookup, 1548347333);

		if (source != null) {
			source.unlink();
			EntityTable.insertNode(lookup.pendingQueue, source, (long) targetKey);
		}

		WidgetNode widget = TileLookup2.getEntryChecked(lookup, targetKey, 146122369);
		if (widget != null) {
			int layer = (widget.componentId * -1040004813) >>> 16;

			ActorRefresher.applyLayout(lookup.groups[layer], widget, true, lookup, queue, (byte) -89);
		}

		renderLayer(Action2.EMPTY, lookup, (byte) -120);
	}

	public void openWindow(EntityLookup table, int width, int height, int windowWidth, int windowHeight, EventQueue2 queueA) {
		Display.adjustDepthStatic(table.getActionQueue((byte) -10), 65281);
		ComponentState2.resetState(table.getSelectionState(1041016432), (byte) 53);

		// Runs after the action queue and selection state are reset, so they are reset even when
		// there is no root layer.
		if (table.resetKey * -606301689 == -1)
			return;

		viewport.update(Camera2.eventCount * -1852300261, Camera2.lastEventSequence * 522692469, Camera2.lastModifiers * -1142707809, Camera2.lastPressCount * -1175957895, Camera2.lastReleaseCount * -98652433, Camera2.lastPressType * -494290529, windowHeight, (byte) -38);
		processLayer(-1884568655 * table.resetKey, 0, 0, width, height, 0, 0, table, windowWidth, queueA, 660509512);
	}

	/**
	 * Same as drawTiles: the whole validated group goes to renderLocs.
	 */
	void drawSprites(int layer, int width, int height, int windowWidth, int windowHeight, int viewportX, int viewportY, EntityLookup lookup, int x, EventQueue2 queue) {
		if (!lookup.isValidGroup(layer, -1529205348))
			return;

		WidgetNode tree[] = lookup.groups[layer];
		renderLocs(this, tree, 0, tree.length - 1, -1, -1, width, height, windowWidth, windowHeight, viewportX, viewportY, lookup, x, queue, 173905500);
	}

}

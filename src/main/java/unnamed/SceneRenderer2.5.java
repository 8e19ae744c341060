/*
 * Drives a layered widget tree held in an EntityLookup: it attaches entities to widget layers,
 * lays out and redraws the active layer, drains event queues, and routes clicks, menu input and
 * scroll-bar input. Entities are kept in entityLookup.pendingQueue under an int key, and the
 * active layer id is kept in entityLookup.resetKey in a scaled form; every reader multiplies it
 * back and treats -1 as "no active layer". Most mutations end the same way: widget offsets are
 * reset, tooltips are posted through notifyLayer, and the active layer is redrawn through
 * renderLayer, drawLayer and dispatchNestedWidgetEvents. flushQueues feeds queued effects into
 * processItem, which sends clicks and focus changes to the renderer field and menu input to Menu2.
 * Any RuntimeException is rethrown through ErrorWrapper with a short tag naming the method.
 */
package unnamed;

public class SceneRenderer2 {
	/**
	 * Source of keyboard state; processItem reads two key flags from it while updating a menu
	 * selection.
	 */
	final ResourceSet context;
	/**
	 * Asked in clampScroll whether the current button-4 input was already consumed; if so, the
	 * scroll-bar arrows and thumb ignore it.
	 */
	final LayoutItem input;
	/**
	 * Receives widget clicks, focus changes and tooltip events posted by this class.
	 */
	final AudioPlayer renderer;
	/**
	 * Pointer state for the current frame: handleUpdate refreshes it from Camera2, and clampScroll
	 * reads its button state and wheel delta.
	 */
	final RenderNode2 viewport = new RenderNode2();

	/**
	 * The upper 16 bits of resetKey pick the widget layer array, e.g. key 0x00030005 lays out
	 * against widgetLayers[3]. The order matters: the entity is registered first, offsets are
	 * zeroed before layout, and tooltips and the redraw come only after layout.
	 */
	public Entity spawnEntity(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final EventQueue2 priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * -616682301;
		entity.position = position * 1522204725;
		EntityTable.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final WidgetNode root = TileLookup2.getEntryChecked(entityLookup, resetKey, 1885458055);
		entityLookup.clearSelected(-1958799131);
		ActorRefresher.applyLayout(entityLookup.widgetLayers[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -105);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Action2.EMPTY, entityLookup, (byte) -71);
		return entity;
	}

	/**
	 * Each of the three loops drops stale events. A widget with index >= 0 must still sit at that
	 * index in its group root's children, or the event is skipped. For example, index 5 with only
	 * 3 children is skipped. Widgets with a negative index pass unchecked.
	 */
	public void flushQueues(final EventQueue2 queue, final EntityLookup entityLookup, final int boolFlag) {
		try {
			// Each queue is advanced before the current event is handled.
			Formatter next;
			for(Formatter event = queue.nextPendingEntity(1952992512); event != null; event = next) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				next = queue.nextPendingEntity(2017011816);
				final WidgetNode removeTarget = event.getWidget(-1994502106);
				if(removeTarget.index * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final WidgetNode removeRoot = TileLookup2.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 316061847);
					if(removeRoot == null) {
						continue;
					}
					final WidgetNode[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					if(removeTarget.index * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(removeChildren[removeTarget.index * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) throw new IllegalStateException();
						continue;
					}
				}
				KeyPair.applyLimits(event, -1376769388);
			}
			for(Formatter event = queue.nextQueuedEntity((short) -19034); event != null; event = next) {
				next = queue.nextQueuedEntity((short) -4853);
				final WidgetNode removeTarget = event.getWidget(-1994502106);
				if(removeTarget.index * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final WidgetNode removeRoot = TileLookup2.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 40577405);
					if(removeRoot == null) continue;
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final WidgetNode[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(removeTarget.index * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					if(removeChildren[removeTarget.index * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) return;
						continue;
					}
				}
				KeyPair.applyLimits(event, -1376769388);
			}
			for(Formatter event = queue.nextDeferredEntity(829366234); event != null; event = next) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				next = queue.nextDeferredEntity(829366234);
				final WidgetNode removeTarget = event.getWidget(-1994502106);
				if(removeTarget.index * 2057272963 >= 0) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					final WidgetNode removeRoot = TileLookup2.getEntryChecked(entityLookup, removeTarget.groupId * 61604081, 1025143150);
					if(removeRoot == null) {
						continue;
					}
					if(boolFlag <= -1123042792) return;
					final WidgetNode[] removeChildren = removeRoot.children;
					if(removeChildren == null) {
						continue;
					}
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					if(removeTarget.index * 2057272963 >= removeChildren.length) {
						continue;
					}
					if(removeChildren[removeTarget.index * 2057272963] != removeTarget) {
						if(boolFlag <= -1123042792) return;
						continue;
					}
				}
				KeyPair.applyLimits(event, -1376769388);
			}
			// Effects are handled after all three event queues. seen records whether any effect
			// targeted a kind-12 (menu) widget.
			QueueItem item = queue.nextEffect(1438592883);
			boolean seen = false;
			while(item != null) {
				if(boolFlag <= -1123042792) throw new IllegalStateException();
				if(12 == item.buffer.kind * 31744659) {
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
				if(Camera2.lastPressCount * -1175957895 == 1) {
					if(boolFlag <= -1123042792) throw new IllegalStateException();
					renderer.setFocus(null, 941913659);
				}
			}
		}
		catch(final RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "px.af(" + ')');
		}
	}

	/**
	 * Unloads the active layer, if any, and writes the stored value that the other methods also
	 * use to clear the key. The int argument is not read.
	 */
	public void applyPending(final EntityLookup entityLookup, final int n) {
		try {
			final int resetKey = entityLookup.resetKey;
			if(resetKey * -1661773967 != -1) {
				entityLookup.unloadLayer(resetKey * -1661773967, -360170109);
				entityLookup.resetKey = -1986038161;
			}
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.ao(" + ')');
		}
	}

	public void resetPending(final EntityLookup entityLookup) {
		final int resetKey = entityLookup.resetKey;
		if(-1661773967 * resetKey != -1) {
			entityLookup.unloadLayer(resetKey * -141200775, -1756275858);
			entityLookup.resetKey = -1986038161;
		}
	}

	/**
	 * The check reads seedValue and the unload uses selectedCount rather than resetKey, so the
	 * layer unloaded here can differ from the one applyPending would unload.
	 */
	public void commitPending(final EntityLookup entityLookup) {
		if(entityLookup.seedValue * -1661773967 != -1) {
			entityLookup.unloadLayer(entityLookup.selectedCount * -1661773967, -870275548);
			entityLookup.resetKey = 533793522;
		}
	}

	/**
	 * Repeats the stale-widget check from flushQueues, then acts only on kinds 11 and 12; any
	 * other kind, or a plane with no branch, leaves the item without effect.
	 */
	void processItem(final QueueItem queueItem, final EntityLookup entityLookup, final int n) {
		try {
			if(null == queueItem) return;
			if(n >= 356733670) throw new IllegalStateException();
			final WidgetNode target = queueItem.buffer;
			if(target == null) return;
			if(target.index * 2057272963 >= 0) {
				if(n >= 356733670) throw new IllegalStateException();
				final WidgetNode widgetNode = TileLookup2.getEntryChecked(entityLookup, target.groupId * 61604081, 1621184549);
				if(null == widgetNode) return;
				if(n >= 356733670) throw new IllegalStateException();
				final WidgetNode[] children = widgetNode.children;
				if(children == null) return;
				if(n >= 356733670) throw new IllegalStateException();
				if(children.length == 0 || n >= 356733670) return;
				final WidgetNode current = queueItem.buffer;
				if(current.index * 2057272963 >= children.length) return;
				if(n >= 356733670) throw new IllegalStateException();
				if(children[current.index * 2057272963] != current) return;
			}
			final WidgetNode widget = queueItem.buffer;
			final int kind = widget.kind;
			// A kind-11 widget reacts only on plane 0 and only if the point passes its hit test;
			// on any other plane it falls through and matches nothing below.
			if(kind * 31744659 == 11) {
				if(n >= 356733670) throw new IllegalStateException();
				if(queueItem.encodedPlane * -1593403005 == 0) {
					if(n >= 356733670) throw new IllegalStateException();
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
				if(n >= 356733670) throw new IllegalStateException();
				final Menu2 menu = widget.getMenu((byte) 32);
				if(menu != null) {
					if(n >= 356733670) throw new IllegalStateException();
					if(menu.isActive(1799947949)) {
						if(n >= 356733670) throw new IllegalStateException();
						final int plane = queueItem.encodedPlane * -1593403005;
						if(plane == 0) {
							renderer.setFocus(queueItem.buffer, 1689497104);
							menu.updateSelection(queueItem.encodedX * 2143311377, queueItem.encodedY * 2068775211, context.getInputState(-1007423437).isKeyPressed(82, (byte) -93), context.getInputState(-1007423437).isKeyPressed(81, (byte) -85), -1931608797);
							return;
						}
						if(plane == 1) {
							Menu2.finishSelection(menu, queueItem.encodedX * 2143311377, queueItem.encodedY * 2068775211, 1874122310);
							return;
						}
					}
				}
			}
		}
		catch(final RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "px.aw(" + ')');
		}
	}

	/**
	 * Moves the entity at fromKey to toKey. Any entity already at toKey is removed first. Its
	 * layer is unloaded unless the moving entity shares that layer; for example, if both are on
	 * layer 4, the layer stays loaded for the mover.
	 */
	public void moveEntity(final int fromKey, final int toKey, final EntityLookup entityLookup, final EventQueue2 priorityQueue, final byte byteFlag) {
		try {
			final Entity focus = (Entity) EntityTable.findNode(entityLookup.pendingQueue, fromKey);
			final Entity target = (Entity) EntityTable.findNode(entityLookup.pendingQueue, toKey);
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
				EntityTable.insertNode(entityLookup.pendingQueue, focus, toKey);
			}
			final WidgetNode widgetNode = TileLookup2.getEntryChecked(entityLookup, toKey, 853406886);
			if(widgetNode != null) {
				if(byteFlag >= 14) throw new IllegalStateException();
				// Here the layer array is chosen from the widget's own layerKey, taking its upper
				// 16 bits, not from toKey.
				ActorRefresher.applyLayout(entityLookup.widgetLayers[widgetNode.layerKey * 1907556135 >>> 16], widgetNode, true, entityLookup, priorityQueue, (byte) -24);
			}
			renderLayer(Action2.EMPTY, entityLookup, (byte) -60);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.al(" + ')');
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
				entityLookup.unloadLayer(layer, 1444910845);
			}
			entityLookup.refreshLayer(layer, 1537009091);
			renderLayer(Action2.EMPTY, entityLookup, (byte) -64);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.ag(" + ')');
		}
	}

	/**
	 * Makes seedValue the active layer and renders its region at the given size. It then zeroes
	 * offsets and posts tooltips for the layer just stored, so both steps work on the new key.
	 */
	public void setPendingAt(final int seedValue, final int eventWidth, final int eventHeight, final EntityLookup entityLookup, final EventQueue2 priorityQueue, final int n) {
		try {
			entityLookup.resetKey = seedValue * 1986038161;
			EffectPlayer.renderRegion(seedValue, eventWidth, eventHeight, false, entityLookup, priorityQueue, -576701010);
			resetLayerState(seedValue, entityLookup, -608057695);
			notifyLayer(entityLookup.resetKey * -1661773967, entityLookup, (byte) 105);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.ax(" + ')');
		}
	}

	public void setPendingTile(final int seedValue, final int eventWidth, final int eventHeight, final EntityLookup entityLookup, final EventQueue2 priorityQueue) {
		entityLookup.resetKey = seedValue * 1986038161;
		EffectPlayer.renderRegion(seedValue, eventWidth, eventHeight, false, entityLookup, priorityQueue, -1455967109);
		resetLayerState(seedValue, entityLookup, -608057695);
		notifyLayer(entityLookup.resetKey * -1661773967, entityLookup, (byte) 105);
	}

	/**
	 * The key layer and the pointer are not updated when no layer is active, but the action-queue
	 * depth and selection state are reset on every call. When the client is suspended, the frame
	 * is treated as having no events.
	 */
	public void handleUpdate(final EntityLookup entityLookup, int eventWidth, int eventHeight, final int eventHeight2, int eventCount, final EventQueue2 renderer, final int priorityQueue) {
		if(client.isSuspended()) eventCount = 0;
		try {
			Display.adjustDepthStatic(entityLookup.getActionQueue((byte) -114), 65281);
			ComponentState2.resetState(entityLookup.getSelectionState(536645624), (byte) 29);
			if(entityLookup.resetKey * -1661773967 == -1) return;
			viewport.update(Camera2.eventCount * -1852300261, Camera2.lastEventSequence * 522692469, Camera2.lastModifiers * -136891291, Camera2.lastPressCount * -1175957895, Camera2.lastReleaseCount * -98652433, Camera2.lastPressType * -1702000847, eventCount, (byte) -15);
			// The arguments shift here: this method's eventHeight2 lands in processLayer's int
			// renderer parameter, and its EventQueue2 lands in priorityQueue. The origin and the
			// remaining counts are passed as 0.
			processLayer(-1661773967 * entityLookup.resetKey, 0, 0, eventWidth, eventHeight, 0, 0, entityLookup, eventHeight2, renderer, -1351380183);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.au(" + ')');
		}
	}

	/**
	 * Does nothing if the layer cannot be loaded. Otherwise it zeroes offsetX and offsetY on every
	 * child, and null slots are skipped with the flag value all callers pass.
	 */
	void resetLayerState(final int layer, final EntityLookup entityLookup, final int positionFlag) {
		try {
			if(!entityLookup.loadLayer(layer, -901848195)) return;
			final WidgetNode[] children = entityLookup.widgetLayers[layer];
			for(int i = 0; i < children.length; i++) {
				final WidgetNode node = children[i];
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
			throw ErrorWrapper.wrapException(exception, "px.an(" + ')');
		}
	}

	/**
	 * Redraws only the active layer; with no active layer it does nothing.
	 */
	public void renderLayer(final Action2 action, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			final int resetKey = entityLookup.resetKey;
			if(resetKey * -1661773967 != -1) drawLayer(-1661773967 * resetKey, action, entityLookup, (byte) 42);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.av(" + ')');
		}
	}

	public void dropPending(final EntityLookup entityLookup) {
		final int resetKey = entityLookup.resetKey;
		if(resetKey * -1661773967 != -1) {
			entityLookup.unloadLayer(resetKey * -1661773967, 1069325115);
			entityLookup.resetKey = -1986038161;
		}
	}

	public Entity spawnAt(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final EventQueue2 priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * 1115269963;
		entity.position = position * 847324395;
		EntityTable.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final WidgetNode root = TileLookup2.getEntryChecked(entityLookup, resetKey, -167253941);
		entityLookup.clearSelected(1677903282);
		ActorRefresher.applyLayout(entityLookup.widgetLayers[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -14);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Action2.EMPTY, entityLookup, (byte) -90);
		return entity;
	}

	public Entity spawnFromTemplate(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final EventQueue2 priorityQueue) {
		final Entity entity = new Entity();
		entity.layer = layer * -616682301;
		entity.position = position * 1522204725;
		EntityTable.insertNode(entityLookup.pendingQueue, entity, resetKey);
		resetLayerState(layer, entityLookup, -608057695);
		final WidgetNode root = TileLookup2.getEntryChecked(entityLookup, resetKey, 1010446166);
		entityLookup.clearSelected(-661106172);
		ActorRefresher.applyLayout(entityLookup.widgetLayers[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -90);
		notifyLayer(layer, entityLookup, (byte) 105);
		renderLayer(Action2.EMPTY, entityLookup, (byte) -112);
		return entity;
	}

	public Entity spawnEntityChecked(final int resetKey, final int layer, final int position, final EntityLookup entityLookup, final EventQueue2 priorityQueue, final int agFlag) {
		try {
			final Entity entity = new Entity();
			entity.layer = layer * -616682301;
			entity.position = position * 1522204725;
			EntityTable.insertNode(entityLookup.pendingQueue, entity, resetKey);
			resetLayerState(layer, entityLookup, -608057695);
			final WidgetNode root = TileLookup2.getEntryChecked(entityLookup, resetKey, 1583207365);
			entityLookup.clearSelected(-160985539);
			ActorRefresher.applyLayout(entityLookup.widgetLayers[resetKey >> 16], root, false, entityLookup, priorityQueue, (byte) -38);
			notifyLayer(layer, entityLookup, (byte) 105);
			renderLayer(Action2.EMPTY, entityLookup, (byte) -13);
			return entity;
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.ai(" + ')');
		}
	}

	/**
	 * Same as drawLayer without the exception wrapping.
	 */
	void drawLayerIfValid(final int layer, final Action2 action, final EntityLookup entityLookup) {
		if(!entityLookup.loadLayer(layer, 1129513518)) {
			return;
		}
		final WidgetNode[] children = entityLookup.widgetLayers[layer];
		dispatchNestedWidgetEvents(children, action, entityLookup, (byte) -54);
	}

	/**
	 * A layer of -1 or one that fails to load posts no tooltips, but fireWidgetLoaded still runs
	 * for it. Each child with a tooltip gets one Formatter event posted to the renderer.
	 */
	void notifyLayer(final int layer, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			if(-1 != layer && entityLookup.loadLayer(layer, 394115821)) {
				final WidgetNode[] children = entityLookup.widgetLayers[layer];
				for(int i = 0; i < children.length; i++) {
					if(byteFlag != 105) throw new IllegalStateException();
					final WidgetNode node = children[i];
					if(node.tooltip == null) continue;
					if(byteFlag != 105) break;
					final Formatter message = ArchiveCheck.create(node, 1140451311).withArguments(node.tooltip, (byte) 2).build(-153551400);
					renderer.postEvent(message, 1289888198);
				}
			}
			fireWidgetLoaded(layer, entityLookup);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.aj(" + ')');
		}
	}

	/**
	 * Hands the whole child array, index 0 through length - 1, to renderLocs with -1 for both
	 * parent markers. An empty layer passes the range 0 to -1.
	 */
	void processLayer(final int layer, final int midX, final int midY, final int eventWidth, final int eventHeight, final int eventHeight2, final int eventCount, final EntityLookup entityLookup, final int renderer, final EventQueue2 priorityQueue, final int n) {
		try {
			if(!entityLookup.loadLayer(layer, -2012174033)) {
				return;
			}
			final WidgetNode[] children = entityLookup.widgetLayers[layer];
			renderLocs(this, children, 0, children.length - 1, -1, -1, midX, midY, eventWidth, eventHeight, eventHeight2, eventCount, entityLookup, renderer, priorityQueue, 173905500);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.as(" + ')');
		}
	}

	void drawLayer(final int layer, final Action2 action, final EntityLookup state, final byte boolFlag) {
		try {
			if(!state.loadLayer(layer, -217732694)) {
				return;
			}
			final WidgetNode[] children = state.widgetLayers[layer];
			dispatchNestedWidgetEvents(children, action, state, (byte) -23);
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.ay(" + ')');
		}
	}

	/**
	 * Scroll-bar input for a vertical bar 16 pixels wide whose left edge is at xPlus and whose top
	 * is at yPlus. eventWidth is the bar's length, eventHeight is the content size, and
	 * (eventHeight2, leftControl) is the pointer.
	 */
	void clampScroll(final WidgetNode widgetNode, final int xPlus, final int yPlus, final int eventWidth, final int eventHeight, final int eventHeight2, final int leftControl, final EntityLookup entityLookup, final byte byteFlag) {
		try {
			int n;
			// If a thumb drag was under way on the previous call, the bar's hit area grows 32
			// pixels on each side, so the drag survives small drift. paused is cleared and is set
			// again only while the drag goes on.
			if(entityLookup.paused) {
				if(byteFlag == 1) return;
				n = 32;
			}
			else {
				n = 0;
			}
			entityLookup.paused = false;
			// Mouse handling on the scroll bar: arrows at both ends and the dragged thumb.
			Label_0610: {
				// Arrows and thumb react to button state 1, or to state 4 when input has not
				// already handled it.
				if(viewport.getButtonState(-740508154) != 1) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(input.isHandled((byte) -9) || viewport.getButtonState(-288087675) != 4) {
						break Label_0610;
					}
					if(byteFlag == 1) return;
				}
				// Top arrow: the 16x16 square at the top of the bar.
				if(eventHeight2 >= xPlus) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(eventHeight2 < xPlus + 16 && leftControl >= yPlus && leftControl < yPlus + 16) {
						widgetNode.scrollPos -= -247787684;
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
								widgetNode.scrollPos -= 247787684;
								break Label_0610;
							}
						}
					}
				}
				if(eventHeight2 >= xPlus - n) {
					if(byteFlag == 1) return;
					if(eventHeight2 < n + (xPlus + 16)) {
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
								int n2 = track * eventWidth / eventHeight;
								if(n2 < 8) n2 = 8;
								widgetNode.scrollPos = (eventHeight - eventWidth) * (leftControl - yPlus - 16 - n2 / 2) / (track - n2) * 2085536727;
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
				if(eventHeight2 >= xPlus - widgetNode.scrollMargin * -496094781) {
					if(byteFlag == 1) throw new IllegalStateException();
					if(leftControl >= yPlus && eventHeight2 < xPlus + 16 && leftControl <= eventWidth + yPlus) {
						if(byteFlag == 1) throw new IllegalStateException();
						widgetNode.scrollPos += viewport.getWheelDelta((byte) 1) * -640127797;
						return;
					}
				}
			}
		}
		catch(final RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception, "px.am(" + ')');
		}
	}
}

/*
 * Turns widget-tree input and widget lifecycle into queued script entries and renderer calls; the
 * static helpers take the SceneRenderer2 explicitly, while the two instance methods use its own
 * fields. Widget groups are fetched from an EntityLookup by group id and walked through their
 * children. For each widget a Formatter is built with
 * ArchiveCheck.create(...).withTarget(...).build(...), then either submitted to renderer or passed
 * to KeyPair.applyLimits. Before an event fires for a child widget, its parent is resolved again
 * and the child must still sit at its own childIndex, so events for detached widgets are dropped.
 * The scroll and drag handlers read pointer state from viewport, input and Camera2 statics and
 * write back into the widget and the lookup, and lookup.paused carries the scroll-drag flag from
 * one call to the next.
 */
package unnamed;
import net.runelite.api.widgets.WidgetUtil;

public class SceneRenderer2 {

    /**
     * Pointer source for the scroll handlers: getMode gives the press state that is compared with
     * 1 and 4, and getWheelDelta gives the wheel movement.
     */
    final RenderNode2 viewport = new RenderNode2();
    /**
     * Supplies the layout whose resolveArg values become the last arguments of
     * Menu2.updateSelection.
     */
    final LayoutLookup context;
    /**
     * Consulted for isHidden when a scroll press is tested, and for getIndex before a drag is
     * continued.
     */
    final Camera input;
    /**
     * Receives every built event entry, along with the action, item, drop and pointer-move calls
     * made here.
     */
    final AudioPlayer renderer;

    public static void drawLocations(SceneRenderer2 scene, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, EntityLookup lookup, int layer, EventQueue2 queue) {
        if (scene == null) {
            scene.moveEntity(groupId, groupId, lookup, queue);
            return;
        }

        // A group is rendered only once the lookup reports it ready; until then the call does
        // nothing.
        if (lookup.isGroupReady(groupId, -886877743)) {
            WidgetNode[] widgets = lookup.tileGroups[groupId];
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
    public static void handleScrollDrag(SceneRenderer2 scene, WidgetNode widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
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
        if (-1 != groupId && lookup.isGroupReady(groupId, -386125927)) {
            WidgetNode[] widgets = lookup.tileGroups[groupId];

            for(int index = 0; index < widgets.length; ++index) {
                WidgetNode widget = widgets[index];
                if (widget.eventTarget != null) {
                    Formatter event = ArchiveCheck.create(widget, 190458440).withTarget(widget.eventTarget, (byte) 2).build(-153551400);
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
    public static void handleInventoryAction(SceneRenderer2 scene, QueueItem item, EntityLookup lookup) {
        if (scene == null) {
            scene.dispatchWidgetDrag(lookup);
        }

        if (item != null) {
            WidgetNode target = item.target;
            if (target != null) {
                // Breaking out of this label ends the method, because nothing follows the block;
                // it is used when the parent or the menu cannot be used.
                label89: {
                    if (target.childIndex * 2057272963 >= 0) {
                        WidgetNode parent = ResourceCache.getEntryChecked(lookup, target.parentGroup * 807713875, 989270693);
                        if (parent == null) {
                            break label89;
                        }

                        WidgetNode[] widgets = parent.children;
                        // No children, or a slot holding something else, means the target was
                        // detached or replaced, so the interaction is dropped rather than applied
                        // to a different widget.
                        if (widgets == null || widgets.length == 0) {
                            return;
                        }

                        WidgetNode widget = item.target;

                        int offset = widget.childIndex;

                        if (-1024628921 * offset >= widgets.length) {
                            return;
                        }

                        // Identity comparison, not equals: an equal-looking widget at that index
                        // is still rejected.
                        WidgetNode child = widgets[offset * 2057272963];
                        if (child != widget) {
                            return;
                        }
                    }

                    if (31744659 * target.widgetType == 11 && item.encodedX * 741557903 == 0) {
                        // encodedY and encodedPlane serve as the point tested against the widget,
                        // with 0, 0 as the remaining offsets.
                        if (target.containsPoint(item.encodedY * 2143311377, 2068775211 * item.encodedPlane, 0, 0, 1638660530)) {
                            scene.renderer.sendAction(item.target, 375816147);
                        }
                    } else {
                        if (12 == 1365162319 * target.widgetType) {
                            Menu2 menu = target.getMenu((byte) 32);
                            // A missing or inactive menu drops the interaction.
                            if (menu == null || !menu.isActive(1222683739)) {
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
                                    scene.renderer.sendItem(item.target, 1050240050);
                                    menu.updateSelection(item.encodedY * 363416371, 2068775211 * item.encodedPlane, scene.context.getLayout(-1007423437).resolveArg(-1852512884, (byte) 31), scene.context.getLayout(-1007423437).resolveArg(81, (byte) 37), -1253699654);
                                    break;
                                case 1:
                                    Menu2.notifySelect(menu, item.encodedY * -2026178676, 2068775211 * item.encodedPlane, 303479003);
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
    public static void dispatchWidgetEvents(SceneRenderer2 scene, WidgetNode[] widgets, Action2 action, EntityLookup lookup) {
        if (scene == null) {
            scene.sendChildWidgets(widgets, action, lookup);
        }

        for(int index = 0; index < widgets.length; ++index) {
            WidgetNode widget = widgets[index];
            if (widget != null) {
                if (widget.widgetType * 31744659 == 0) {
                    WidgetNode[] children = widget.children;
                    if (children != null) {
                        // Children are dispatched before the widget's own event, so entries for
                        // inner widgets are submitted first.
                        scene.dispatchNestedWidgetEvents(children, action, lookup, (byte) -105);
                    }

                    if (widget.childIndex * 724516573 == -1) {
                        // The entity is found in lookup.pendingQueue by widget.entityKey; when it
                        // is absent no layer is drawn.
                        Entity entity = (Entity)EntityTable.findNode(lookup.pendingQueue, 1907556135 * widget.entityKey);
                        if (entity != null) {
                            scene.drawLayer(-1626020885 * entity.key, action, lookup, (byte) 73);
                        }
                    }
                }

                if (action == Action2.DEFAULT && widget.openEvent != null) {
                    Formatter openEntry = ArchiveCheck.create(widget, 513098743).withTarget(widget.openEvent, (byte) 2).build(-153551400);
                    scene.renderer.submitEntry(openEntry, (byte) 28);
                }

                if (Action2.EMPTY == action && widget.clickEvent != null) {
                    // Only child widgets are checked again against their parent, which is resolved
                    // here from entityKey.
                    if (widget.childIndex * 2057272963 >= 0) {
                        WidgetNode parent = ResourceCache.getEntryChecked(lookup, 1907556135 * widget.entityKey, 952056111);
                        if (parent == null) {
                            continue;
                        }

                        WidgetNode[] siblings = parent.children;
                        if (siblings == null) {
                            continue;
                        }

                        // The widget must be the exact object at its own index; otherwise its
                        // click entry is skipped and the loop moves on.
                        if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                            continue;
                        }
                    }

                    Formatter clickEntry = ArchiveCheck.create(widget, 1704550260).withTarget(widget.clickEvent, (byte) 2).build(-153551400);
                    scene.renderer.submitEntry(clickEntry, (byte) 4);
                }
            }
        }

    }

    /**
     * Delegates to the mode itself, passing its own modeValue along with the three flags; the
     * result is whatever isAllowed returns.
     */
    public static boolean canStart(RenderMode mode, boolean first, boolean second, boolean third) {
        return mode.isAllowed(mode.modeValue * -473394593, first, second, third, -733808831);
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
        int key = -1626020885 * entity.key;
        entity.remove();
        if (clear) {
            lookup.clearEntity(key, 1845821465);
        }

        lookup.removeNodesOfKind(key, 1537009091);
        // Runs after the removals, so this render no longer sees nodes for the key.
        scene.renderLayer(Action2.EMPTY, lookup, (byte) -72);
    }

    /**
     * Same hit areas, thumb arithmetic and paused handling as handleScrollDrag; only the constants
     * applied to scrollPos and to the wheel region differ, so any change to the geometry must be
     * made in both.
     */
    public static void handleScrollDragAlt(SceneRenderer2 scene, WidgetNode widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, EntityLookup lookup) {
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
                widget.scrollPos = thumbOffset * (scrollHeight - height) / trackRange * 2085536727;
                lookup.paused = true;
            }
        }

        if (scene.viewport.getWheelDelta((byte) 1) != 0 && mouseX >= x - widget.scrollWidth * -496094781 && mouseY >= y && mouseX < x + 16 && mouseY <= y + height) {
            widget.scrollPos += scene.viewport.getWheelDelta((byte) 1) * -640127797;
        }

    }

    /**
     * Drains the queue's pending entries, then its removed entries, then its plain entries. Each
     * entry whose widget is still attached goes to KeyPair.applyLimits, and afterwards every
     * effect item is handed to processItem.
     */
    public static void processPendingEvents(SceneRenderer2 scene, EventQueue2 queue, EntityLookup lookup) {
        if (scene == null) {
            scene.applyPendingUpdates(queue, lookup);
        }

        Formatter nextEvent;
        for(Formatter event = queue.nextPendingEntity(2033294040); event != null; event = nextEvent) {
            // The next entry is fetched before the current one is examined, so each continue below
            // still moves the loop forward.
            nextEvent = queue.nextPendingEntity(2001473661);
            WidgetNode widget = event.getWidget(-1994502106);
            // Entries for detached children are dropped without being applied; widgets with a
            // negative childIndex skip this check.
            if (widget.childIndex * 2057272963 >= 0) {
                WidgetNode parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.parentGroup, 732619597);
                if (parent == null) {
                    continue;
                }

                WidgetNode[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            KeyPair.applyLimits(event, -1376769388);
        }

        Formatter nextRemoved;
        // Removed entries get the same attachment check and the same applyLimits call as pending
        // ones.
        for(Formatter event = queue.nextRemovedEntity((short) -2593); event != null; event = nextRemoved) {
            nextRemoved = queue.nextRemovedEntity((short) -20100);
            WidgetNode widget = event.getWidget(-1994502106);
            if (widget.childIndex * 2057272963 >= 0) {
                WidgetNode parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.parentGroup, 1243046640);
                if (parent == null) {
                    continue;
                }

                WidgetNode[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            KeyPair.applyLimits(event, -1376769388);
        }

        Formatter nextEntity;
        // The third pass; the order of the three loops fixes the order in which entries reach
        // applyLimits.
        for(Formatter event = queue.nextEntity(829366234); event != null; event = nextEntity) {
            nextEntity = queue.nextEntity(829366234);
            WidgetNode widget = event.getWidget(-1994502106);
            if (widget.childIndex * 2057272963 >= 0) {
                WidgetNode parent = ResourceCache.getEntryChecked(lookup, 61604081 * widget.parentGroup, 1009680468);
                if (parent == null) {
                    continue;
                }

                WidgetNode[] siblings = parent.children;
                if (siblings == null) {
                    continue;
                }

                if (widget.childIndex * 2057272963 >= siblings.length || siblings[widget.childIndex * 2057272963] != widget) {
                    continue;
                }
            }

            KeyPair.applyLimits(event, -1376769388);
        }

        QueueItem item = queue.nextEffect(2075257057);
        boolean sawMenuItem = false;

        // Every effect item is processed; the type 12 test only records whether any target was of
        // that type and filters nothing.
        for(; item != null; item = queue.nextEffect(1469387685)) {
            if (12 == item.target.widgetType * 31744659) {
                sawMenuItem = true;
            }

            scene.processItem(item, lookup, -235566990);
        }

        // sendItem(null) runs only when no effect targeted a type 12 widget and
        // Camera2.lastPressCount yields 1, which includes the case of no effects at all.
        if (!sawMenuItem && Camera2.lastPressCount * -1175957895 == 1) {
            scene.renderer.sendItem(null, 1188084986);
        }
    }

    /**
     * Clears every entry in nodes whose source component belongs to interfaceId, using RuneLite's
     * WidgetUtil to take the interface part of the packed component id; entries for other
     * interfaces are left alone.
     */
    public static void closeInterfaceChildren(int interfaceId, NodeList nodes) {
        Formatter entry = (Formatter) nodes.peekFirst();

        // The first entry comes from peekFirst and each later one from takeFirst; the walk stops
        // at the first null, so an empty list does nothing.
        while (entry != null) {
            if (interfaceId == WidgetUtil.componentToInterface(entry.getSource().getId())) {
                entry.clear();
            }

            entry = (Formatter) nodes.takeFirst();
        }

    }

    /**
     * Instance form of dispatchWidgetEvents for child arrays, with the same order of recursion,
     * entity-layer drawing, open and click entries and parent check; it advances index by hand at
     * every skip. guard must be below 3, and the shown callers pass negative values; at 3 or more
     * the method returns at once. Any RuntimeException is rewrapped through
     * ErrorWrapper.wrapException with a fixed tag.
     */
    void dispatchNestedWidgetEvents(WidgetNode[] widgets, Action2 action, EntityLookup lookup, byte guard) {
        try {
            int index = 0;

            while(true) {
                if (index < widgets.length && guard < 3) {
                    WidgetNode widget = widgets[index];
                    if (widget == null) {
                        if (guard < 3) {
                            ++index;
                            continue;
                        }

                        throw new IllegalStateException();
                    }

                    if (widget.widgetType * 31744659 == 0) {
                        WidgetNode[] children = widget.children;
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

                            Entity entity = (Entity)EntityTable.findNode(lookup.pendingQueue, 1907556135 * widget.entityKey);
                            if (entity != null) {
                                if (guard >= 3) {
                                    return;
                                }

                                this.drawLayer(-1626020885 * entity.key, action, lookup, (byte) 73);
                            }
                        }
                    }

                    // Open entries are built only for DEFAULT; a widget without an openEvent adds
                    // nothing for that action.
                    if (action == Action2.DEFAULT) {
                        if (guard >= 3) {
                            return;
                        }

                        if (widget.openEvent != null) {
                            if (guard >= 3) {
                                return;
                            }

                            Formatter openEntry = ArchiveCheck.create(widget, 1768756816).withTarget(widget.openEvent, (byte) 2).build(-153551400);
                            this.renderer.submitEntry(openEntry, (byte) 76);
                        }
                    }

                    if (Action2.EMPTY == action) {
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

                                WidgetNode parent = ResourceCache.getEntryChecked(lookup, 1907556135 * widget.entityKey, 53492820);
                                if (parent == null) {
                                    // Every skip path increments index before continue, because
                                    // the while loop has no update clause of its own.
                                    ++index;
                                    continue;
                                }

                                if (guard >= 3) {
                                    throw new IllegalStateException();
                                }

                                WidgetNode[] siblings = parent.children;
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

                            Formatter clickEntry = ArchiveCheck.create(widget, 407674510).withTarget(widget.clickEvent, (byte) 2).build(-153551400);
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
            throw ErrorWrapper.wrapException(e, "px.aa()");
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
            ComponentState2 state = lookup.getSelectionState(1610865711);
            // Without a match only the guard is checked, and no state changes.
            if (!state.hasMatched(450435273)) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
            } else {
                // The decrement happens on every matched call, before the grab offsets are read.
                state.decrementRefCount((byte) -123);
                int grabX = state.getRefCount((byte) 12);
                int grabY = state.getHitEnd(-1334947091);
                int areaX;
                int areaY;
                // The hit branch always returns before reaching the code after it; only states
                // that are not hit get to the startOffset test.
                if (state.isHit((byte) -50)) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    if (state.hasMatched(-1201003717)) {
                        WidgetNode dragged = state.getStartNode(1769123955);
                        WidgetNode parent = state.getEndNode(-2058770938);
                        areaX = state.getHitStart(-1565241244);
                        areaY = state.getHitEnd(-315369465);
                        int startX = state.getEndOffset(-2139844361);
                        int startY = state.getMatchEnd(1305173232);
                        // Pointer position from Camera2 statics; subtracting the grab offset gives
                        // the widget's top-left. Example: pointer x 90 with grabX 5 gives x 85,
                        // which the next test raises to areaX if areaX is 100.
                        int x = Camera2.lastPressCount * 522692469;
                        int y = Camera2.lastPressType * -136891291;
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
                        if (x + dragged.leftPad * -496094781 > areaX + parent.viewWidth * -496094781) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            x = areaX + parent.rightPad * -496094781 - dragged.rightMargin * -496094781;
                        }

                        if (y < areaY) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            y = areaY;
                        }

                        if (y + dragged.topPad * -1048431289 > areaY + parent.viewHeight * -1048431289) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            y = areaY + parent.bottomPad * -1048431289 - dragged.bottomMargin * -1048431289;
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
                                ComponentState2.markDone(state, (byte) -90);
                            } else if (deltaX < -threshold) {
                                ComponentState2.markDone(state, (byte) -90);
                            } else if (deltaY > threshold) {
                                ComponentState2.markDone(state, (byte) -90);
                            } else {
                                if (guard <= 0) {
                                    return;
                                }

                                if (deltaY < -threshold) {
                                    if (guard <= 0) {
                                        return;
                                    }

                                    ComponentState2.markDone(state, (byte) -90);
                                }
                            }
                        }

                        // Converts to parent-local coordinates by removing the area origin and
                        // adding the parent's offset; for example, x 100 with areaX 100 and a
                        // parent offset of 20 gives 20.
                        x += parent.offsetX * -1362387301 - areaX;
                        y += parent.offsetY * -541859865 - areaY;
                        if (dragged.dragEvent != null) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // The drag entry is applied only once the drag is done, and it carries
                            // the local x and y.
                            if (ComponentState2.checkDone(state, (byte) 15)) {
                                if (guard <= 0) {
                                    return;
                                }

                                Formatter dragEntry = ArchiveCheck.create(dragged, 786927005).withTarget(dragged.dragScript, (byte) 2).withOffsetX(x, (byte) 32).withOffsetY(y, -1942403802).build(-153551400);
                                KeyPair.applyLimits(dragEntry, -1376769388);
                            }
                        }

                        // When Camera2.eventCount yields 0 the drag is finished here; otherwise
                        // the state is kept and the method returns.
                        if (Camera2.eventCount * -1852300261 == 0) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }

                            // A done drag submits the hover entry, if there is one, with the end
                            // node as its source and then calls onDrop with the start node. A drag
                            // that never passed the threshold instead moves the pointer back to
                            // the grab point, startX+grabX and startY+grabY.
                            if (ComponentState2.checkDone(state, (byte) 95)) {
                                if (guard <= 0) {
                                    throw new IllegalStateException();
                                }

                                if (dragged.hoverEvent != null) {
                                    if (guard <= 0) {
                                        throw new IllegalStateException();
                                    }

                                    Formatter hoverEntry = ArchiveCheck.create(dragged, 558435315).withTarget(dragged.hoverScript, (byte) 2).withDx(x, (byte) 16).withDy(y, -1942403802).withSource(state.getEndNode(1541943302), -1102002175).build(-153551400);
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

                if (!ComponentState2.checkDone(state, (byte) 13)) {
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
            throw ErrorWrapper.wrapException(e, "px.ab()");
        }
    }
}

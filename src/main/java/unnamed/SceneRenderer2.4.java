/*
 * Walks one inclusive index range of widget nodes and, for each widget that matches the requested
 * layer and kind and is visible, works out its clipped screen rectangle. It then turns pointer
 * position, key state, tick count and record counters into queued script events, sounds, selection
 * changes and scroll clamping. All widgets share the viewport pointer state, the context lookups,
 * the input flags and the renderer held in the fields. Many widget fields are read and written as
 * latches across calls. After a widget is handled, the pass recurses through renderLocs into its
 * sibling range and child array, using the widget's clipped rectangle as the new clip.
 */
package unnamed;

/**
 * Holds the collaborators that the per-widget pass reads from and writes to; no state of its own
 * is kept between calls apart from what these objects hold.
 */
public class SceneRenderer2 {
    /**
     * Pointer state created with the renderer and reused on every pass. Every hit test below reads
     * coordinates from this object.
     */
    final InputState viewport = new InputState();
    /**
     * Supplies the input snapshot, options, views, key-value stacks and the record of counters
     * that drive the event hooks.
     */
    final LayoutLookup context;
    /**
     * Queried for a busy flag that suppresses sounds, clears and drags while it holds a value.
     */
    final Camera input;
    /**
     * Receives every audible or visual side effect: clears, tones, labels, messages and drag
     * feedback.
     */
    final AudioPlayer renderer;

    /**
     * Parameters: start and end form an inclusive range into widgets, and the four clip values
     * bound every rectangle computed below. baseX and baseY are the parent origin added to each
     * widget's offset, and tick is compared against per-slot cooldowns. Nothing is returned; all
     * output goes into queue, lookup, the renderer and the widgets themselves.
     */
    void drawEntities(WidgetNode[] widgets, int start, int end, int layer, int kind, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, EntityLookup lookup, int tick, EventQueue2 queue, int guard) {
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
                WidgetNode widget = widgets[index];
                // Null entries are skipped silently. The layer and kind must both match the
                // requested values, and the visibility check is made last, so it is only asked
                // about widgets that already match.
                if (widget != null && widget.layer * 61604081 == layer && kind == widget.kind * -2060351355 && lookup.isVisible(widget, (byte) -113)) {
                    // Moving widgets are tested by shouldSkip alone. Other widgets are skipped
                    // only when their mode is zero, they are not already in the lookup queue, and
                    // shouldSkip agrees.
                    if (widget.moving) {
                        if (lookup.shouldSkip(widget, (byte) 78)) {
                            continue;
                        }
                    } else if (widget.mode * 31744659 == 0 && !lookup.getQueue((byte) -85).contains(widget, -1770109259) && lookup.shouldSkip(widget, (byte) 27)) {
                        continue;
                    }

                    // Kind 11 widgets get a layout pass and a position update, but only while they
                    // are in range for the current options.
                    if (11 == widget.kindA * 31744659) {
                        if (widget.isInRange(lookup, this.context.getOptions(791225013), 898779493)) {
                            if (widget.isInteractive((byte) 51)) {
                                // The children are laid out before the bounds origin is moved, so
                                // the new position is computed from the extent after layout.
                                ActorRefresher.applyLayout(widget.children, widget, true, lookup, queue, (byte) -126);
                                widget.getBounds(-1157267355)
                                        .getOrigin(-1203513497)
                                        .withPos(3, widget.getBounds(-1219975890).getExtent((byte) -91), -1584949759);
                            }

                            // Whenever textA is set, an event built with textB is queued each pass
                            // this widget stays in range.
                            if (widget.textA != null) {
                                queue.enqueue(IntStack.create(widget, 1600339812).withText(widget.textB, (byte) 2).build(-153551400), 2000481282);
                            }
                        }
                    } else if (widget.kindB * 31744659 == 12) {
                        // Kind 12 widgets take the menu path instead of the layout path; a widget
                        // cannot take both.
                        WidgetNode.processMenu(widget, lookup, 1430569068);
                    }

                    // The absolute origin is the parent origin plus the widget's own offset; both
                    // rectangle shapes below start from it.
                    int x = baseX + widget.offsetX * 158146177;
                    int y = baseY + widget.offsetY * -2027800529;
                    int left;
                    int top;
                    int right;
                    int bottom;
                    if (9 == widget.shapeKind * 31744659) {
                        // The span may point either way from the origin, so order its ends first
                        int endX = x + widget.spanX * -496094781;
                        bottom = y + widget.spanY * -1048431289;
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
                        right = x + widget.sizeX * -496094781;
                        bottom = y + widget.sizeY * -1048431289;
                        left = clipLeft > x ? clipLeft : x;
                        top = clipTop > y ? clipTop : y;
                        right = clipRight < right ? clipRight : right;
                        bottom = clipBottom < bottom ? clipBottom : bottom;
                    }

                    // The selection is told about the widget's unclipped origin before any hit
                    // testing, so selection state is current for the checks that follow.
                    lookup.getSelection(1562438040).applyTo(widget, x, y, -830235302);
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
                                matches = widget.lookupIndex * 1907556135 >>> 16 == lookup.seedValue * 934880579;
                                break;
                            case 3:
                                matches = lookup.seedValue * 934880579 == widget.ownerId * 1907556135;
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
                        if (InputState.readX(this.viewport, (byte) 6) >= left && this.viewport.getY(-1849222132) >= top && InputState.readX(this.viewport, (byte) 6) < right && this.viewport.getX(-1717812769) < bottom) {
                            EventQueue2.cancelPending(queue, -235897174);
                            lookup.getSelection(1760658038).reset(1995790663);
                            if (!busy) {
                                this.renderer.clear((byte) 0);
                            }
                        }
                    } else if (widget.hasOutline && widget.moving && InputState.readX(this.viewport, (byte) 6) >= left && this.viewport.getY(-1870782522) >= top && InputState.readX(this.viewport, (byte) 6) < right && this.viewport.getCount(-1634706536) < bottom) {
                        queue.clearEffects(757123443);
                    }

                    // While a hold is registered, the alternate pair of viewport coordinates
                    // replaces the live pointer position for the hover test and for every handler
                    // that receives mouseX and mouseY.
                    int mouseX = InputState.readX(this.viewport, (byte) 6);
                    int mouseY = this.viewport.getY(-1996965288);
                    if (this.viewport.getHeld(797552692) != 0) {
                        mouseX = this.viewport.getY(1542728210);
                        mouseY = this.viewport.getSize((byte) 110);
                    }

                    // The rectangle is half-open: left and top are inside, while right and bottom
                    // are outside. Neighbouring widgets sharing an edge are therefore never both
                    // hovered by the same point.
                    boolean hovered = mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
                    // Tag 1337, command 1338 and everything else are mutually exclusive paths.
                    // Only the last path runs the action slots, the hover hooks, the scroll
                    // handling and the recursion into children.
                    if (1337 == widget.tag * 878290621) {
                        if (!this.input.acceptsShort((short) 218) && !busy && hovered) {
                            this.renderer.playTone(mouseX, mouseY, left, top, (short) 8103);
                        }
                    } else if (1338 == widget.cmdCode * 878290621) {
                        Effects.handleMinimapClick(widget, x, y, -473436933);
                    } else {
                        // The view is updated with the hovered flag whether or not the pointer is
                        // over the widget, so it can react to the pointer leaving as well.
                        if (1400 == widget.cmdCodeC * 878290621) {
                            this.context.getView(605990288).applyView(mouseX, mouseY, hovered, x, y, widget.padX * -496094781, widget.padY * -1048431289, 1342919028);
                        }

                        // Hover feedback is suppressed while busy. Command 1400 moves the view
                        // towards the widget's argument point; any other widget plays its own
                        // widget sound.
                        if (!busy && hovered) {
                            if (1400 == widget.cmdCodeB * 878290621) {
                                Player2.moveTo(this.context.getView(-1923610672), x, y, widget.argX * -496094781, widget.argY * -1048431289, mouseX, mouseY, (byte) 12);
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
                                            byte flags = widget.actionFlags[slot][entry];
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
                                        this.renderer.playLabel(slot + 1, widget.cmdCodeB * 1907556135, widget.spanA * 2057272963, widget.ownerId * 2135834159, "", (byte) 1);
                                    } else if (slot == 10) {
                                        this.renderer.flush(304864956);
                                        String tileName = lookup.getTileName(widget, (byte) 30);
                                        // A widget without a tile name falls back to the shared
                                        // default text, so the message always receives a non-null
                                        // name.
                                        tileName = tileName == null ? Labels.DEFAULT_TEXT : tileName;
                                        String label = widget.labelPrefix + Formatter.colorTag(16777215, 236073507);
                                        // The group passed to the message is derived from the
                                        // widget's tile object count, not from the slot.
                                        int group = TileLookup2.groupIndex(lookup.getTileObjectCount(widget, -1823875265), 1339014285);
                                        this.renderer.playMessage(widget.ordinalA * 1907556135, widget.padY * 2057272963, group, widget.ordinalB * 2135834159, tileName, label, 1900313364);
                                    }

                                    // The delay is read before the arrays below may be replaced,
                                    // so it reflects the cooldown the slot had before this
                                    // trigger.
                                    int delay = widget.counters[slot];
                                    if (widget.timers == null) {
                                        widget.stamps = new int[widget.actionFlags.length];
                                    }

                                    if (widget.thresholds == null) {
                                        widget.counters = new int[widget.slotLists.length];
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
                            boolean inside = InputState.readX(this.viewport, (byte) 6) >= left && this.viewport.getHeld(-1882523602) >= top && InputState.readX(this.viewport, (byte) 6) < right && this.viewport.getY(-1932880598) < bottom;
                            // A press counts when the count is 1, or when it is 4 and the input is
                            // not hidden. It must also be inside the widget rectangle.
                            boolean pressActive = (this.viewport.getCount(-671732692) == 1 || !this.input.isHidden((byte) 26) && this.viewport.getCount(1204297025) == 4) && inside;
                            // A click uses the same count rule but is tested against the
                            // viewport's press coordinates rather than the live pointer, so it
                            // reflects where the button went down.
                            boolean clickActive = (this.viewport.getHeld(-926545173) == 1 || !this.input.isHidden((byte) 40) && this.viewport.getCount(451836587) == 4) && this.viewport.getCount(1937339119) >= left && this.viewport.getPressed((byte) 75) >= top && this.viewport.getY(1970696779) < right && this.viewport.getSize((byte) 97) < bottom;
                            // A drag is attempted only on a click while the busy value is absent.
                            // The offsets passed are relative to the widget origin, and feedback
                            // is played only when tryDrag accepts.
                            if (clickActive && !this.input.containsValue(2097639697) && EntityLookup.tryDrag(lookup, widget, this.viewport.getX(1408116902) - x, this.viewport.getSize((byte) 123) - y, 22686957)) {
                                this.renderer.playDrag(4187953);
                            }

                            // Transient widgets post raw queue items: type 0 for a click and type
                            // 1 for a press. Each carries event coordinates minus the widget
                            // origin, so they are local to the widget.
                            if (widget.isTransient(1717656327)) {
                                if (clickActive) {
                                    EventQueue2.post(
                                            queue,
                                            new QueueItem(
                                                    0, Camera2.eventCount * 522692469 - x, Camera2.eventCount * -136891291 - y, widget
                                            ),
                                            (short) 128
                                    );
                                }

                                if (pressActive) {
                                    EventQueue2.post(
                                            queue,
                                            new QueueItem(
                                                    1,
                                                    Camera2.lastEventSequence * 522692469 - x,
                                                    Camera2.lastReleaseCount * -136891291 - y,
                                                    widget
                                            ),
                                            (short) 128
                                    );
                                }
                            }

                            // The bitwise and evaluates both sides; inside is already folded into
                            // pressActive, so the first flag equals pressActive.
                            if (widget.hoverCode * 878290621 == 1400) {
                                this.context.getView(-1787613547).updateHover(mouseX, mouseY, inside & pressActive, inside & clickActive, 1875875464);
                            }

                            // While another widget is being dragged over this one, and its tile
                            // object count passes the check, this widget's selection is cleared.
                            if (lookup.isDragging(200589264) && lookup.getDragged((short) 26488) != widget && inside && Checks2.check(lookup.getTileObjectCount(widget, -1823875265), 1316833099)) {
                                lookup.getSelection(947789184).clearSelection(widget, -625753369);
                            }

                            // The selection is marked with the widget's origin on every pass
                            // through the hover block, whether or not the pointer is inside.
                            lookup.getSelection(1516437166).markSelected(widget, x, y, -946637428);
                            if (widget.pinned) {
                                // A press inside a widget with textC queues an event carrying the
                                // pressed value as its offset. This happens before the drag
                                // override below, so it still fires during a drag.
                                if (inside && this.viewport.getPressed((byte) 1) != 0 && widget.textC != null) {
                                    queue.enqueue(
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
                                if (lookup.isDragging(1908927192) || this.input.containsValue(1803863220)) {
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
                                        queue.enqueue(
                                                IntStack.create(widget, 785975163)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textE, (byte) 2)
                                                        .withX(Camera2.lastReleaseCount * -98652433 - x, (byte) 37)
                                                        .withOffset(Camera2.eventCount * -1702000847 - y, -1942403802)
                                                        .build(-153551400),
                                                2106734667
                                        );
                                    }
                                }

                                if (widget.clipOnly && pressActive && widget.textY != null) {
                                    queue.enqueue(
                                            IntStack.create(widget, 1626013653)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textF, (byte) 2)
                                                    .withX(Camera2.eventCount * 522692469 - x, (byte) 36)
                                                    .withOffset(Camera2.eventCount * -136891291 - y, -1942403802)
                                                    .build(-153551400),
                                            2121213231
                                    );
                                }

                                // When the press ends, the moving flag is cleared. Its event is
                                // posted at once with postNow rather than enqueued, so it is not
                                // left waiting behind the ordinary queued events.
                                if (widget.moving && !pressActive) {
                                    widget.moving = false;
                                    if (widget.textG != null) {
                                        EventQueue2.postNow(
                                                queue,
                                                IntStack.create(widget, 1470990211)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textE, (byte) 2)
                                                        .withX(Camera2.lastEventSequence * 522692469 - x, (byte) 89)
                                                        .withOffset(Camera2.lastModifiers * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                (byte) -30
                                        );
                                    }
                                }

                                if (pressActive && widget.textT != null) {
                                    queue.enqueue(
                                            IntStack.create(widget, 1972719468)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textF, (byte) 2)
                                                    .withIndex(Camera2.lastModifiers * 522692469 - x, (byte) 99)
                                                    .withOffset(Camera2.lastEventSequence * -136891291 - y, -1942403802)
                                                    .build(-153551400),
                                            1835071596
                                    );
                                }

                                // The enter hook fires once, on the first pass with the pointer
                                // inside; this method only ever sets wasHeld and never clears it.
                                if (!widget.wasHeld && inside) {
                                    widget.wasHeld = true;
                                    if (widget.textH != null) {
                                        queue.enqueue(
                                                IntStack.create(widget, 1241501780)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textL, (byte) 2)
                                                        .withX(Camera2.lastReleaseCount * 522692469 - x, (byte) 89)
                                                        .withPosY(Camera2.lastEventSequence * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                2114458153
                                        );
                                    }
                                }

                                // Unlike the enter hook, this one fires on every pass while the
                                // pointer stays inside.
                                if (widget.hoverNotify && inside && widget.textI != null) {
                                    queue.enqueue(
                                            IntStack.create(widget, 632743442)
                                                    .withFlag(true, 1163511177)
                                                    .withText(widget.textL, (byte) 2)
                                                    .withZ(Camera2.lastPressCount * 522692469 - x, (byte) 54)
                                                    .withOffset(Camera2.lastReleaseCount * -136891291 - y, -1942403802)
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
                                        EventQueue2.postNow(
                                                queue,
                                                IntStack.create(widget, 678404468)
                                                        .withFlag(true, 1163511177)
                                                        .withText(widget.textH, (byte) 2)
                                                        .withZ(Camera2.lastModifiers * 522692469 - x, (byte) 113)
                                                        .withPosY(Camera2.lastPressCount * -136891291 - y, -1942403802)
                                                        .build(-153551400),
                                                (byte) -106
                                        );
                                    }
                                }

                                // Queued through the alternate path on every pass whenever textK
                                // is set, independent of the pointer state.
                                if (widget.textK != null) {
                                    queue.enqueueAlt(
                                            IntStack.create(widget, 1971056102)
                                                    .withText(widget.textJ, (byte) 2)
                                                    .build(-153551400),
                                            (byte) 8
                                    );
                                }

                                // The record blocks compare record counters with values stored on
                                // the widget, and fire only when the record has advanced past
                                // them.
                                Record record = this.context.getRecord(-415939540);
                                if (widget.textM != null && record.getCount(-1672200816) > widget.lastCountA * -250185037) {
                                    if (widget.offsets != null) {
                                        // If at most 32 new entries arrived, they are scanned for
                                        // a matching slot value; a larger gap fires the generic
                                        // event without scanning. For example, a stored start of
                                        // 10 and an end of 40 scans, while an end of 50 does not.
                                        if (record.getEnd(-1389239809) - widget.lastStartA * -250185037 <= 32) {
                                            scanValues:
                                            for (int pos = widget.cmdCodeC * -250185037; pos < record.getLength(-1868517168); pos++) {
                                                int value = record.getValueAt(pos, (byte) -46);

                                                for (int slot = 0; slot < widget.slotIds.length; slot++) {
                                                    if (widget.counters[slot] == value) {
                                                        queue.enqueue(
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
                                            queue.enqueue(IntStack.create(widget, 2064273695).withText(widget.textK, (byte) 2).build(-153551400), 2020273197);
                                        }
                                    } else {
                                        queue.enqueue(IntStack.create(widget, 2064273695).withText(widget.textK, (byte) 2).build(-153551400), 2020273197);
                                    }

                                    // The new end is stored so the next pass only considers
                                    // entries added after this one.
                                    widget.lastIndex = record.getEnd(-1334063629) * -474561413;
                                }

                                if (widget.textG != null && record.getPositionB((byte) 0) > widget.tag * -843992189) {
                                    if (widget.counters != null) {
                                        // This follows the same 32-entry rule as the block above,
                                        // applied to the second record stream and its position
                                        // counter.
                                        if (record.getPositionB((byte) 0) - widget.spanA * -843992189 <= 32) {
                                            scanPositions:
                                            for (int pos = widget.startX * -843992189; pos < record.getPositionB((byte) 0); pos++) {
                                                int value = record.getValueB(pos, 566053487);

                                                for (int slot = 0; slot < widget.counters.length; slot++) {
                                                    if (widget.slotIds[slot] == value) {
                                                        queue.enqueue(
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
                                            queue.enqueue(
                                                    IntStack.create(widget, 2001948760).withText(widget.textO, (byte) 2).build(-153551400), 1894509411
                                            );
                                        }
                                    } else {
                                        queue.enqueue(IntStack.create(widget, 2001948760).withText(widget.textO, (byte) 2).build(-153551400), 1894509411);
                                    }

                                    // This stores the second stream's position so its entries are
                                    // not reported again.
                                    widget.lastIndex = record.getPositionB((byte) 0) * -1543408853;
                                }

                                if (widget.textX != null && record.getTotalB(-1303757700) > widget.limitA * -999711841) {
                                    if (widget.stamps != null) {
                                        // This is the third stream, a packed-value list, compared
                                        // against the widget's timers with the same
                                        // scan-or-fallback rule.
                                        if (record.getTop(-1303757700) - widget.spanB * -999711841 <= 32) {
                                            scanPacked:
                                            for (int pos = widget.startD * -999711841; pos < record.getLimit(-1303757700); pos++) {
                                                int packed = record.getPacked(pos, 1252285378);

                                                for (int slot = 0; slot < widget.timers.length; slot++) {
                                                    if (widget.timers[slot] == packed) {
                                                        queue.enqueue(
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
                                            queue.enqueue(
                                                    IntStack.create(widget, 2023060552).withText(widget.textO, (byte) 2).build(-153551400), 1863333297
                                            );
                                        }
                                    } else {
                                        queue.enqueue(IntStack.create(widget, 2023060552).withText(widget.textO, (byte) 2).build(-153551400), 1863333297);
                                    }

                                    // The third stream's index is stored so later passes start
                                    // after it.
                                    widget.lastCount = record.getIndex(-1303757700) * 552124511;
                                }

                                // Each threshold hook fires when a record statistic exceeds a cap
                                // on the widget. The caps are not updated here, so these fire on
                                // every pass while the statistic stays above.
                                if (record.getCount(-865872867) > widget.capC * -526595891 && widget.textC != null) {
                                    queue.enqueue(IntStack.create(widget, 346610201).withText(widget.textY, (byte) 2).build(-153551400), 1777778531);
                                }

                                if (record.getLength(-985489760) > widget.capD * -526595891 && widget.textQ != null) {
                                    queue.enqueue(IntStack.create(widget, 407301738).withText(widget.textR, (byte) 2).build(-153551400), 1909023165);
                                }

                                if (Record.total(record, (short) -31714) > widget.cmdCodeC * -526595891 && widget.textS != null) {
                                    queue.enqueue(IntStack.create(widget, 346684850).withText(widget.textG, (byte) 2).build(-153551400), 1925984037);
                                }

                                if (record.getTotalC(-1350164354) > widget.extraB * -526595891 && widget.textV != null) {
                                    queue.enqueue(IntStack.create(widget, 640899007).withText(widget.textL, (byte) 2).build(-153551400), 2128528521);
                                }

                                if (record.getLength(210432467) > widget.capE * -526595891 && widget.textE != null) {
                                    queue.enqueue(IntStack.create(widget, 223237309).withText(widget.textT, (byte) 2).build(-153551400), 1934278858);
                                }

                                if (Record.peak(record, 1610121290) > widget.capF * -526595891 && widget.textP != null) {
                                    queue.enqueue(IntStack.create(widget, 2069374822).withText(widget.textF, (byte) 2).build(-153551400), 2053111890);
                                }

                                if (Record.average(record, -642412578) > widget.capG * -526595891 && widget.textU != null) {
                                    queue.enqueue(IntStack.create(widget, 991299731).withText(widget.textC, (byte) 2).build(-153551400), 1873944187);
                                }

                                if (Record.ratio(record, 2076152002) > widget.capH * -526595891 && widget.textN != null) {
                                    queue.enqueue(IntStack.create(widget, 936653286).withText(widget.textG, (byte) 2).build(-153551400), 1921989691);
                                }

                                // The latest record value is stored on the widget after all the
                                // threshold tests have read the record.
                                widget.lastSize = record.getLast((short) 17914) * -662674427;
                                if (widget.textL != null) {
                                    // One event is queued per entry of the context stack's second
                                    // list, each carrying that entry's values as indices.
                                    IntStack stack = this.context.getIntStack((short) 31474);

                                    for (int i = 0; i < stack.getSecond(1164344358); i++) {
                                        queue.enqueue(
                                                IntStack.create(widget, 1218655296)
                                                        .withText(widget.textA, (byte) 2)
                                                        .withIndex(stack.getSecondAt(i, 2101096164), (byte) -1)
                                                        .withIndex(stack.getSecondAt(i, Integer.MAX_VALUE), (byte) -46)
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
                                        queue.enqueue(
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
                                        queue.enqueue(
                                                IntStack.create(widget, 2001325040)
                                                        .withText(widget.textF, (byte) 2)
                                                        .withZ(pressedIds[k], (byte) -1)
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
                            if (lookup.isDragging(-305571126) || this.input.containsValue(2077361679)) {
                                continue;
                            }

                            // Under the pointer, a widget with a non-negative lookupIndex enqueues
                            // the widget found in this same array at targetIndex. That index must
                            // lie within widgets. Otherwise the widget enqueues itself.
                            if ((widget.depth * -871885357 >= 0 || widget.limitA * 1058998229 != 0) && InputState.readX(this.viewport, (byte) 6) >= left && this.viewport.getHeld(-1796290404) >= top && InputState.readX(this.viewport, (byte) 6) < right && this.viewport.getCount(-1719504983) < bottom) {
                                if (widget.lookupIndex * -871885357 >= 0) {
                                    lookup.getQueue((byte) -28).enqueueAt(widgets[widget.targetIndex * -871885357], -1547575805);
                                } else {
                                    lookup.getQueue((byte) 47).enqueueNode(widget, -2090010776);
                                }
                            }

                            // Kind 8 widgets under the pointer are additionally enqueued on their
                            // own.
                            if (8 == widget.kindC * 31744659 && InputState.readX(this.viewport, (byte) 6) >= left && this.viewport.getX(-1690503185) >= top && InputState.readX(this.viewport, (byte) 6) < right && this.viewport.getCount(-1976337661) < bottom) {
                                lookup.getQueue((byte) -56).enqueueNode(widget, 65280);
                            }

                            // Scroll handling runs only when the content is taller than the
                            // compared size. It receives the live pointer position so the clamp
                            // can follow it.
                            if (widget.contentHeight * -676250851 > widget.kind * -1048431289) {
                                clampScroll(
                                        widget,
                                        widget.startX * -496094781 + x,
                                        y,
                                        widget.ordinalB * -1048431289,
                                        widget.spanB * -676250851,
                                        InputState.readX(this.viewport, (byte) 6),
                                        this.viewport.getHeld(-1921639644),
                                        lookup,
                                        (byte) 56
                                );
                            }
                        }

                        // Only widgets whose isRoot value is zero recurse. The widget's clipped
                        // rectangle becomes the clip for everything beneath it, so children can
                        // never extend past their parent.
                        if (widget.isRoot * 31744659 == 0) {
                            // The first recursion covers a range of the same array, selected by
                            // fields on this widget. Its origin is shifted back by the scroll
                            // offsets, so scrolled content moves up and left.
                            renderLocs(
                                    this,
                                    widgets,
                                    widget.lookupIndex * -533887235,
                                    widget.capD * 1589411981,
                                    widget.mode * 1907556135,
                                    widget.extraA * 2057272963,
                                    left,
                                    top,
                                    right,
                                    bottom,
                                    x - widget.tag * -1362387301,
                                    y - widget.extraB * -541859865,
                                    lookup,
                                    tick,
                                    queue,
                                    173905500
                            );
                            // Attached children are walked from 0 to their last index, with their
                            // own layer value and a kind of -1.
                            WidgetNode[] children = widget.children;
                            if (children != null) {
                                renderLocs(
                                        this,
                                        children,
                                        0,
                                        children.length - 1,
                                        widget.kindC * 1907556135,
                                        -1,
                                        left,
                                        top,
                                        right,
                                        bottom,
                                        x - widget.extraC * -1362387301,
                                        y - widget.extraD * -541859865,
                                        lookup,
                                        tick,
                                        queue,
                                        173905500
                                );
                            }

                            // A depth of -1 marks a widget that hosts a pending entity. The entity
                            // is found by tag, and nothing happens if it is absent.
                            if (-1 == widget.depth * 2057272963) {
                                Entity entity = (Entity) EntityTable.findNode(lookup.pendingQueue, widget.tag * 1907556135);
                                if (entity != null) {
                                    // A stage-0 entity whose last event point falls in the
                                    // rectangle, while input is not busy, cancels pending work and
                                    // resets the selection, mirroring the pinned-outline case
                                    // above.
                                    if (0 == entity.stage * 1606439453
                                            && Camera2.lastEventSequence * 522692469 >= left
                                            && Camera2.lastPressType * -136891291 >= top
                                            && Camera2.lastReleaseCount * 522692469 < right
                                            && Camera2.lastPressType * -136891291 < bottom
                                            && !this.input.containsValue(1985252351)) {
                                        EventQueue2.cancelPending(queue, 1131451010);
                                        lookup.getSelection(426211721).reset(1853441343);
                                        if (!busy) {
                                            this.renderer.clear((byte) -127);
                                        }
                                    }

                                    // The entity's layer is processed with the same clip and
                                    // origin, so it is drawn and hit-tested inside this widget.
                                    this.processLayer(
                                            entity.stage * -1626020885,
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
            throw ErrorWrapper.wrapException(e, "px.ad()");
        }
    }
}

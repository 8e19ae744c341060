/*
 * Lays out the widgets of an interface group and handles a few click opcodes. The updateGroup
 * methods load a group through the registry and hand its whole widget array to
 * ReversibleComparator.updateEntries with -1 as parent id and child index. The updateRange methods
 * walk an index range, pick the widgets whose stored parent id and child index match, lay each one
 * out, clamp its scroll offsets and pass type 0 widgets on to InputSampler.applyLayout. The
 * updateWidget methods lay out a widget's children against its content size, resolveBounds
 * computes sizes and layoutPosition computes positions from their modes. Widget fields are stored
 * multiplied and read back times fixed constants, so every read and write here goes through those
 * products.
 */
package unnamed;

public class SpawnedRectangle {
    public static final int SLOT_LIMIT = 17;
    static final int TYPE_TWO = 2;
    static final int TYPE_ONE = 1;
    static final String ATTEMPTS_KEY = "attempts";
    static final int TYPE_ZERO = 0;
    static final int FLAG_ONE = 1;
    static final int FLAG_ZERO = 0;
    static final int MAX_SIZE = 64;

    /**
     * Always throws, so the class is only a holder of static methods and is never instantiated.
     */
    SpawnedRectangle() throws Throwable {
        throw new Error();
    }

    /**
     * The whole array, 0 to length - 1, is handed over with -1 as parent id and child index, the
     * same kind of arguments updateRange compares each widget's groupId and uid against. An empty
     * group gives the range 0..-1.
     */
    public static final void updateGroup(int groupId, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        // When the registry cannot load the group, nothing is laid out and no widget is touched.
        if (!registry.loadGroup(groupId, 617307291)) {
            return;
        }

        // The array is read only after loadGroup has returned true for this group id.
        ByteStream[] widgets = registry.entries[groupId];
        ReversibleComparator.updateEntries(widgets, 0, widgets.length - 1, -1, -1, parentWidth, parentHeight, notify, registry, events, (byte) -87);
    }

    /**
     * Walks start..end inclusive. A widget is laid out only when it is not null, its groupId read
     * back equals parentId and its uid read back equals parentChildIndex; every other slot is
     * skipped.
     */
    static void updateRange(ByteStream[] widgets, int start, int end, int parentId, int parentChildIndex, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        for (int index = start; index <= end; ++index) {
            ByteStream widget = widgets[index];
            if (widget != null && widget.groupId * 61604081 == parentId && widget.uid * -2060351355 == parentChildIndex) {
                // Both layout calls run before the scroll clamp below, so the clamp uses the width
                // and height this pass has just set.
                TokenParser.applyLayout(widget, parentWidth, parentHeight, notify, registry, events, -1622201086);
                ConfigEntry.computeLayout(widget, parentWidth, parentHeight, 1088714490);
                // Keep the scroll offsets inside the scrollable area
                if (widget.scrollX * -1362387301 > 1464527827 * widget.scrollWidth - -496094781 * widget.width) {
                    // Example: scrollWidth 300 and width 100 allow at most 200, so a scrollX of
                    // 250 is set back to 200. The assignment writes the stored form directly.
                    widget.scrollX = widget.scrollWidth * 1177116457 - widget.width * 1928534009;
                }

                // Runs after the upper clamp because that clamp can go negative: scrollWidth 50
                // and width 100 give -50, which this step raises to 0.
                if (widget.scrollX * -1362387301 < 0) {
                    widget.scrollX = 0;
                }

                // Same rule as for X: scrollY may not pass scrollHeight minus height, e.g. 400 and
                // 150 allow at most 250.
                if (widget.scrollY * -541859865 > -676250851 * widget.scrollHeight - -1048431289 * widget.height) {
                    widget.scrollY = widget.scrollHeight * 884325467 - widget.height * 1385288609;
                }

                // Raises a negative scrollY to 0, which covers a scrollHeight smaller than the
                // height.
                if (widget.scrollY * -541859865 < 0) {
                    widget.scrollY = 0;
                }

                // Only widgets of type 0 are handed on, together with the whole array, to
                // InputSampler.applyLayout.
                if (31744659 * widget.type == 0) {
                    InputSampler.applyLayout(widgets, widget, notify, registry, events, (byte) -65);
                }
            }
        }

    }

    // Resolves the position from its mode relative to the parent size
    static void layoutPosition(ByteStream widget, int parentWidth, int parentHeight) {
        // Mode 0 takes rawX as the x itself, whatever the parent size.
        if (widget.xMode * 304362895 == 0) {
            widget.x = widget.rawX * 2090854129;
        } else if (1 == widget.xMode * 304362895) {
            // Mode 1 centres the widget and adds rawX as an offset: parentWidth 500, width 100,
            // rawX 20 give 400 / 2 + 20 = 220.
            widget.x = ((parentWidth - widget.width * -496094781) / 2 + widget.rawX * 1463852401) * 1855267201;
        } else if (widget.xMode * 304362895 == 2) {
            // Mode 2 measures rawX from the right edge: 500 - 100 - 20 = 380 for the same numbers.
            widget.x = (parentWidth - widget.width * -496094781 - widget.rawX * 1463852401) * 1855267201;
        } else if (3 == widget.xMode * 304362895) {
            // Mode 3 reads rawX as a fraction of the parent in units of 1/16384: rawX 8192 with
            // parentWidth 500 gives 8192 * 500 >> 14 = 250.
            widget.x = (widget.rawX * 1463852401 * parentWidth >> 14) * 1855267201;
        } else if (4 == widget.xMode * 304362895) {
            // Mode 4 adds that fractional offset to the centred position: 250 + (500 - 100) / 2 =
            // 450.
            widget.x = ((widget.rawX * 1463852401 * parentWidth >> 14) + (parentWidth - widget.width * -496094781) / 2) * 1855267201;
        } else {
            // Any other mode value, including ones above 4, lands here: the fractional offset is
            // taken from the right edge, 500 - 100 - 250 = 150.
            widget.x = (parentWidth - widget.width * -496094781 - (widget.rawX * 1463852401 * parentWidth >> 14)) * 1855267201;
        }

        // The y modes mirror the x modes with parentHeight and height; mode 0 copies rawY
        // unchanged.
        if (widget.yMode * 779944665 == 0) {
            widget.y = widget.rawY * -445514063;
        } else if (widget.yMode * 779944665 == 1) {
            // Mode 1 centres vertically: parentHeight 300, height 60, rawY 10 give 120 + 10 = 130.
            widget.y = ((parentHeight - widget.height * -1048431289) / 2 + widget.rawY * 975600255) * -1252127025;
        } else if (2 == widget.yMode * 779944665) {
            widget.y = (parentHeight - widget.height * -1048431289 - widget.rawY * 975600255) * -1252127025;
        } else if (widget.yMode * 779944665 == 3) {
            // Mode 3 uses rawY as a 1/16384 fraction of parentHeight, e.g. 4096 of 300 gives 75.
            widget.y = (widget.rawY * 975600255 * parentHeight >> 14) * -1252127025;
        } else if (4 == widget.yMode * 779944665) {
            widget.y = ((widget.rawY * 975600255 * parentHeight >> 14) + (parentHeight - widget.height * -1048431289) / 2) * -1252127025;
        } else {
            // Any mode other than 0 to 4 anchors the fractional offset at the bottom edge.
            widget.y = (parentHeight - widget.height * -1048431289 - (widget.rawY * 975600255 * parentHeight >> 14)) * -1252127025;
        }

    }

    /**
     * Same steps as updateGroup; only the trailing constant arguments differ.
     */
    public static final void updateGroupB(int groupId, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        if (!registry.loadGroup(groupId, -815099060)) {
            return;
        }

        ByteStream[] widgets = registry.entries[groupId];
        ReversibleComparator.updateEntries(widgets, 0, widgets.length - 1, -1, -1, parentWidth, parentHeight, notify, registry, events, (byte) -74);
    }

    /**
     * Same steps as updateGroup; only the trailing constant arguments differ.
     */
    public static final void updateGroupC(int groupId, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        if (!registry.loadGroup(groupId, -788716061)) {
            return;
        }

        ByteStream[] widgets = registry.entries[groupId];
        ReversibleComparator.updateEntries(widgets, 0, widgets.length - 1, -1, -1, parentWidth, parentHeight, notify, registry, events, (byte) -91);
    }

    /**
     * The old size is read before any mode is applied, so the resize notification at the end can
     * tell whether this call changed it.
     */
    static void resolveBounds(ByteStream widget, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        int oldWidth = widget.width * -496094781;
        int oldHeight = widget.height * -1048431289;

        // Width mode 0 copies rawWidth into posX and leaves width as it was.
        if (widget.widthMode * -326102445 == 0) {
            widget.posX = widget.rawWidth * -1193050009;
        } else if (widget.widthMode * -326102445 == 1) {
            // Mode 1 makes the widget rawWidth smaller than its parent: parentWidth 500 and
            // rawWidth 40 give 460.
            widget.width = (parentWidth - widget.rawWidth * 2065728885) * -1493219605;
        } else if (2 == widget.widthMode * -326102445) {
            // Mode 2 reads rawWidth as a 1/16384 fraction: 16384 gives the full parent width, 8192
            // half of it.
            widget.width = (widget.rawWidth * 2065728885 * parentWidth >> 14) * -1493219605;
        }

        // Height modes match the width modes, using parentHeight and rawHeight.
        if (widget.heightMode * -1624172273 == 0) {
            widget.posY = widget.rawHeight * -1621337283;
        } else if (widget.heightMode * -1624172273 == 1) {
            widget.height = (parentHeight - widget.rawHeight * -1552224533) * 499836023;
        } else if (widget.heightMode * -1624172273 == 2) {
            widget.height = (widget.rawHeight * -1552224533 * parentHeight >> 14) * 499836023;
        }

        // Mode 4 derives one side from the other using the aspect ratio
        if (widget.widthMode * -326102445 == 4) {
            // Aspect mode runs after both axes, so it uses the height just resolved: aspect 16:9
            // with height 90 gives 16 * 90 / 9 = 160. Integer division truncates, and an
            // aspectHeight of 0 throws ArithmeticException.
            widget.width = widget.aspectWidth * 1324173357 * (widget.height * -1048431289) / (widget.aspectHeight * 1629348725) * -1493219605;
        }

        // When both modes are 4, this uses the width computed on the line above, not the width
        // from before the call.
        if (widget.heightMode * -1624172273 == 4) {
            widget.height = widget.aspectHeight * 1629348725 * (widget.width * -496094781) / (widget.aspectWidth * 1324173357) * 499836023;
        }

        // A widget of content type 1337 becomes the registry's hoveredTile; when several are laid
        // out, the last one wins.
        if (1337 == widget.contentType * 878290621) {
            registry.hoveredTile = widget;
        }

        // A type 12 widget gets its content view resized to the new width and height.
        if (12 == widget.type * 31744659) {
            widget.getContentView((byte) 32).setViewSize(widget.width * -496094781, widget.height * -1048431289, 1277709427);
        }

        // Resize handlers are queued only when notify is set and the width or height differs from
        // the values captured at the start. Unchanged sizes queue nothing.
        if (notify && widget.resizeHandlers != null) {
            if (widget.width * -496094781 != oldWidth || oldHeight != widget.height * -1048431289) {
                // The event is built by IntStack.create from the widget and its resizeHandlers,
                // then added to events.
                events.addEntityWithFlag(IntStack.create(widget, 1055292545).withArgs(widget.resizeHandlers, (byte) 2).build(-153551400), 2141187223);
            }
        }

    }

    /**
     * The children are laid out inside the scrollable size when it is set, else inside the
     * widget's own size: scrollWidth 0 and width 200 give 200, scrollWidth 600 gives 600.
     */
    public static void updateWidget(ByteStream[] widgets, ByteStream widget, boolean notify, EntityLookup registry, SceneRegistry events) {
        int contentWidth = widget.scrollWidth * 1464527827 != 0 ? widget.scrollWidth * 1464527827 : -496094781 * widget.width;
        int contentHeight = widget.scrollHeight * -676250851 != 0 ? widget.scrollHeight * -676250851 : -1048431289 * widget.height;
        // First the children found in the same array, from firstChildIndex to lastChildIndex,
        // matched by this widget's id and childIndex.
        ReversibleComparator.updateEntries(widgets, widget.firstChildIndex * -533887235, widget.lastChildIndex * 1589411981, widget.id * 1907556135, widget.childIndex * 2057272963, contentWidth, contentHeight, notify, registry, events, (byte) -10);
        ByteStream[] children = widget.children;
        if (children != null) {
            // Then the dynamic children array, if present, with -1 as child index so that all of
            // its entries match the parent id.
            ReversibleComparator.updateEntries(children, 0, children.length - 1, widget.id * 1907556135, -1, contentWidth, contentHeight, notify, registry, events, (byte) -102);
        }

        // Only a widget whose childIndex is -1 looks up a node under its id in the registry's
        // pendingQueue. When a node is found, its layer value is laid out at the same content size
        // through BoundsBox.renderRegion.
        if (-1 == widget.childIndex * 2057272963) {
            Entity link = (Entity) NodeHashTable2.findNode(registry.pendingQueue, widget.id * 1907556135);
            if (link != null) {
                BoundsBox.renderRegion(link.layer * -1626020885, contentWidth, contentHeight, notify, registry, events, 1683032322);
            }
        }

    }

    public static final void updateGroupD(int groupId, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        if (!registry.loadGroup(groupId, 1212864372)) {
            return;
        }

        ByteStream[] widgets = registry.entries[groupId];
        ReversibleComparator.updateEntries(widgets, 0, widgets.length - 1, -1, -1, parentWidth, parentHeight, notify, registry, events, (byte) -95);
    }

    /**
     * Same steps as resolveBounds: old size, width and height modes, the aspect step, hovered
     * tile, content view, then the resize notification.
     */
    static void resolveBoundsAlt(ByteStream widget, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        int oldWidth = widget.width * -496094781;
        int oldHeight = widget.height * -1048431289;

        if (widget.widthMode * -326102445 == 0) {
            widget.posX = widget.rawWidth * -1193050009;
        } else if (widget.widthMode * -326102445 == 1) {
            widget.width = (parentWidth - widget.rawWidth * 2065728885) * -1493219605;
        } else if (2 == widget.widthMode * -326102445) {
            widget.width = (widget.rawWidth * 2065728885 * parentWidth >> 14) * -1493219605;
        }

        if (widget.heightMode * -1624172273 == 0) {
            widget.posY = widget.rawHeight * -1621337283;
        } else if (widget.heightMode * -1624172273 == 1) {
            widget.height = (parentHeight - widget.rawHeight * -1552224533) * 499836023;
        } else if (widget.heightMode * -1624172273 == 2) {
            widget.height = (widget.rawHeight * -1552224533 * parentHeight >> 14) * 499836023;
        }

        if (widget.widthMode * -326102445 == 4) {
            widget.width = widget.aspectWidth * 1324173357 * (widget.height * -1048431289) / (widget.aspectHeight * 1629348725) * -1493219605;
        }

        if (widget.heightMode * -1624172273 == 4) {
            widget.height = widget.aspectHeight * 1629348725 * (widget.width * -496094781) / (widget.aspectWidth * 1324173357) * 499836023;
        }

        if (1337 == widget.contentType * 878290621) {
            registry.hoveredTile = widget;
        }

        if (12 == widget.type * 31744659) {
            widget.getContentView((byte) 32).setViewSize(widget.width * -496094781, widget.height * -1048431289, 1277709427);
        }

        if (notify && widget.resizeHandlers != null) {
            if (widget.width * -496094781 != oldWidth || oldHeight != widget.height * -1048431289) {
                events.addEntityWithFlag(IntStack.create(widget, 1442319864).withArgs(widget.resizeHandlers, (byte) 2).build(-153551400), 1885712790);
            }
        }

    }

    /**
     * Follows the order of resolveBounds: modes, aspect step, hovered-tile check, content view and
     * the resize notification. Width mode 0 here writes width.
     */
    static void resolveBoundsMul(ByteStream widget, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        int oldWidth = widget.width * -496094781;
        int oldHeight = -1048431289 * widget.height;

        if (widget.widthMode * -1398627562 == 0) {
            widget.width = widget.rawWidth * -1008377831;
        } else if (widget.widthMode * -890729382 == 1) {
            widget.width = (parentWidth - widget.rawWidth * 2065728885) * -1493219605;
        } else if (2 == widget.widthMode * -326102445) {
            widget.width = (widget.rawWidth * 2065728885 * parentWidth >> 14) * -1493219605;
        }

        if (widget.heightMode * 1387476526 == 0) {
            widget.posY = widget.rawHeight * -1621337283;
        } else if (widget.heightMode * -155494677 == 1) {
            widget.height = (parentHeight - widget.rawHeight * -18826611) * 499836023;
        } else if (widget.heightMode * -1624172273 == 2) {
            widget.height = (widget.rawHeight * -872046230 * parentHeight >> 14) * -654091428;
        }

        if (widget.widthMode * 36681909 == 4) {
            widget.width = widget.aspectWidth * 1324173357 * (widget.height * -1338687337) / (widget.aspectHeight * -1967650414) * 1846988779;
        }

        if (widget.heightMode * -1881015611 == 4) {
            widget.height = widget.aspectHeight * -728538867 * (widget.width * 1522279258) / (widget.aspectWidth * 1324173357) * -995876588;
        }

        if (1337 == widget.contentType * -1349418963) {
            registry.hoveredTile = widget;
        }

        if (12 == widget.type * -1770879395) {
            widget.getContentView((byte) 32).setViewSize(widget.width * -496094781, widget.height * 559591356, 1277709427);
        }

        if (notify && widget.resizeHandlers != null) {
            if (widget.width * 1240501409 != oldWidth || oldHeight != widget.height * -838565189) {
                events.addEntityWithFlag(IntStack.create(widget, 1026715832).withArgs(widget.resizeHandlers, (byte) 2).build(-153551400), 1919813050);
            }
        }

    }

    /**
     * Same steps and order as resolveBounds.
     */
    static void resolveBoundsPlain(ByteStream widget, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        int oldWidth = widget.width * -496094781;
        int oldHeight = widget.height * -1048431289;

        if (widget.widthMode * -326102445 == 0) {
            widget.posX = widget.rawWidth * -1193050009;
        } else if (widget.widthMode * -326102445 == 1) {
            widget.width = (parentWidth - widget.rawWidth * 2065728885) * -1493219605;
        } else if (2 == widget.widthMode * -326102445) {
            widget.width = (widget.rawWidth * 2065728885 * parentWidth >> 14) * -1493219605;
        }

        if (widget.heightMode * -1624172273 == 0) {
            widget.posY = widget.rawHeight * -1621337283;
        } else if (widget.heightMode * -1624172273 == 1) {
            widget.height = (parentHeight - widget.rawHeight * -1552224533) * 499836023;
        } else if (widget.heightMode * -1624172273 == 2) {
            widget.height = (widget.rawHeight * -1552224533 * parentHeight >> 14) * 499836023;
        }

        if (widget.widthMode * -326102445 == 4) {
            widget.width = widget.aspectWidth * 1324173357 * (widget.height * -1048431289) / (widget.aspectHeight * 1629348725) * -1493219605;
        }

        if (widget.heightMode * -1624172273 == 4) {
            widget.height = widget.aspectHeight * 1629348725 * (widget.width * -496094781) / (widget.aspectWidth * 1324173357) * 499836023;
        }

        if (1337 == widget.contentType * 878290621) {
            registry.hoveredTile = widget;
        }

        if (12 == widget.type * 31744659) {
            widget.getContentView((byte) 32).setViewSize(widget.width * -496094781, widget.height * -1048431289, 1277709427);
        }

        if (notify && widget.resizeHandlers != null) {
            if (widget.width * -496094781 != oldWidth || oldHeight != widget.height * -1048431289) {
                events.addEntityWithFlag(IntStack.create(widget, 1830724292).withArgs(widget.resizeHandlers, (byte) 2).build(-153551400), 1956658524);
            }
        }

    }

    /**
     * Same mode rules as layoutPosition, for both x and y.
     */
    static void layoutPositions(ByteStream widget, int parentWidth, int parentHeight) {
        if (widget.xMode * 304362895 == 0) {
            widget.x = widget.rawX * 2090854129;
        } else if (1 == widget.xMode * 304362895) {
            widget.x = ((parentWidth - widget.width * -496094781) / 2 + widget.rawX * 1463852401) * 1855267201;
        } else if (widget.xMode * 304362895 == 2) {
            widget.x = (parentWidth - widget.width * -496094781 - widget.rawX * 1463852401) * 1855267201;
        } else if (3 == widget.xMode * 304362895) {
            widget.x = (widget.rawX * 1463852401 * parentWidth >> 14) * 1855267201;
        } else if (4 == widget.xMode * 304362895) {
            widget.x = ((widget.rawX * 1463852401 * parentWidth >> 14) + (parentWidth - widget.width * -496094781) / 2) * 1855267201;
        } else {
            widget.x = (parentWidth - widget.width * -496094781 - (widget.rawX * 1463852401 * parentWidth >> 14)) * 1855267201;
        }

        if (widget.yMode * 779944665 == 0) {
            widget.y = widget.rawY * -445514063;
        } else if (widget.yMode * 779944665 == 1) {
            widget.y = ((parentHeight - widget.height * -1048431289) / 2 + widget.rawY * 975600255) * -1252127025;
        } else if (2 == widget.yMode * 779944665) {
            widget.y = (parentHeight - widget.height * -1048431289 - widget.rawY * 975600255) * -1252127025;
        } else if (widget.yMode * 779944665 == 3) {
            widget.y = (widget.rawY * 975600255 * parentHeight >> 14) * -1252127025;
        } else if (4 == widget.yMode * 779944665) {
            widget.y = ((widget.rawY * 975600255 * parentHeight >> 14) + (parentHeight - widget.height * -1048431289) / 2) * -1252127025;
        } else {
            widget.y = (parentHeight - widget.height * -1048431289 - (widget.rawY * 975600255 * parentHeight >> 14)) * -1252127025;
        }

    }

    /**
     * Same steps as updateWidget: children in the array range, then dynamic children, then the
     * linked node's layer when childIndex is -1.
     */
    public static void updateWidgetAlt(ByteStream[] widgets, ByteStream widget, boolean notify, EntityLookup registry, SceneRegistry events) {
        int contentWidth = widget.scrollWidth * 1464527827 != 0 ? widget.scrollWidth * 1464527827 : -496094781 * widget.width;
        int contentHeight = widget.scrollHeight * -676250851 != 0 ? widget.scrollHeight * -676250851 : -1048431289 * widget.height;
        ReversibleComparator.updateEntries(widgets, widget.firstChildIndex * -533887235, widget.lastChildIndex * 1589411981, widget.id * 1907556135, widget.childIndex * 2057272963, contentWidth, contentHeight, notify, registry, events, (byte) -73);
        ByteStream[] children = widget.children;
        if (children != null) {
            ReversibleComparator.updateEntries(children, 0, children.length - 1, widget.id * 1907556135, -1, contentWidth, contentHeight, notify, registry, events, (byte) -7);
        }

        if (-1 == widget.childIndex * 2057272963) {
            Entity link = (Entity) NodeHashTable2.findNode(registry.pendingQueue, widget.id * 1907556135);
            if (link != null) {
                BoundsBox.renderRegion(link.layer * -1626020885, contentWidth, contentHeight, notify, registry, events, -363037575);
            }
        }

    }

    /**
     * Walks start..end with the same parent match as updateRange, then lays out, clamps scroll and
     * hands type 0 widgets on.
     */
    static void updateRangeAlt(ByteStream[] widgets, int start, int end, int parentId, int parentChildIndex, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        for (int index = start; index <= end; ++index) {
            ByteStream widget = widgets[index];
            if (widget != null && widget.groupId * 61604081 == parentId && widget.uid * -2060351355 == parentChildIndex) {
                TokenParser.applyLayout(widget, parentWidth, parentHeight, notify, registry, events, -2122791371);
                ConfigEntry.computeLayout(widget, parentWidth, parentHeight, 836765655);
                if (widget.scrollX * -1362387301 > 1464527827 * widget.scrollWidth - -654689897 * widget.width) {
                    widget.scrollX = widget.scrollWidth * 1177116457 - widget.width * 1928534009;
                }

                if (widget.scrollX * 1211063539 < 0) {
                    widget.scrollX = 0;
                }

                if (widget.scrollY * -541859865 > -1619478622 * widget.scrollHeight - 1618616010 * widget.height) {
                    widget.scrollY = widget.scrollHeight * 884325467 - widget.height * -1773210322;
                }

                if (widget.scrollY * -277491230 < 0) {
                    widget.scrollY = 0;
                }

                if (widget.type * 2123508622 == 0) {
                    InputSampler.applyLayout(widgets, widget, notify, registry, events, (byte) -73);
                }
            }
        }

    }

    /**
     * Same steps as updateGroup; only the trailing constant arguments differ.
     */
    public static final void updateGroupE(int groupId, int parentWidth, int parentHeight, boolean notify, EntityLookup registry, SceneRegistry events) {
        if (!registry.loadGroup(groupId, 614787649)) {
            return;
        }

        ByteStream[] widgets = registry.entries[groupId];
        ReversibleComparator.updateEntries(widgets, 0, widgets.length - 1, -1, -1, parentWidth, parentHeight, notify, registry, events, (byte) -66);
    }

    // Opcodes 9 to 13 record the click and send a packet for an existing entry
    static void handleOpcode(NodeList4 nodes, int argument, int target, int opcode, int packedId, int clickX, int clickY, byte guard) {
        // Any RuntimeException from the branches is passed to MapRegion3.wrapException together
        // with the method tag and thrown from there.
        try {
            // Opcodes outside 9 to 13 match no branch and do nothing.
            if (opcode == 9) {
                // The guard must be 4; any other value throws IllegalStateException before
                // anything is read or sent.
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                // packedId is split in two: NodeComparator.maskTo24Bits gives the id looked up in
                // nodes, and MonotonicClock.getTopByte gives subId.
                int id = NodeComparator.maskTo24Bits(packedId, 2068122165);
                int subId = MonotonicClock.getTopByte(packedId, 1964106987);
                EntryNode entry = (EntryNode) nodes.get(id);
                // When nodes holds no entry for the id, no click is recorded and no packet is
                // queued.
                if (entry != null) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }

                    // The click position, state, cycle, argument and target are written to the
                    // client in their stored form before the packet is built.
                    client.clickX = clickX * 2098247911;
                    client.clickY = clickY * 417409841;
                    client.clickState = 1405056222;
                    client.clickCycle = 0;
                    client.clickArgument = argument * -167482391;
                    client.clickTarget = target * -1950733549;
                    EnumCode code = EnumCode.CODE_52;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2043651290);
                    boolean keyHeld = false;
                    // Key code 82 held down sets the first flag to 1, otherwise it stays 0.
                    if (client.keyboard.isKeyPressed(82, (byte) 54)) {
                        if (guard != 4) {
                            throw new IllegalStateException();
                        }

                        keyHeld = true;
                    }

                    // Each opcode writes its fields in its own order and with its own byte
                    // encodings. Opcode 9 sends the flag, then the id as a big-endian short, then
                    // subId.
                    frame.table.writeNegOffsetByte(keyHeld ? 1 : 0, -832719340);
                    frame.table.writeShortBE(id, 372732852);
                    PacketBuffer4.writeNegByteStatic(frame.table, subId, 2122826220);
                    connection.queuePacket(frame, (byte) -52);
                }
            }

            if (opcode == 10) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                int id = NodeComparator.maskTo24Bits(packedId, 2059066212);
                int subId = MonotonicClock.getTopByte(packedId, -75384842);
                EntryNode entry = (EntryNode) nodes.get(id);
                if (entry != null) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }

                    client.clickX = clickX * 2098247911;
                    client.clickY = clickY * 417409841;
                    client.clickState = 1405056222;
                    client.clickCycle = 0;
                    client.clickArgument = argument * -167482391;
                    client.clickTarget = target * -1950733549;
                    EnumCode code = EnumCode.CODE_93;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2034137527);
                    boolean keyHeld = false;
                    if (client.keyboard.isKeyPressed(82, (byte) 85)) {
                        // In this branch, and in those of opcodes 11 and 13, a guard other than 4
                        // at this point returns after the click fields are set and before anything
                        // is queued. Opcodes 9 and 12 throw instead.
                        if (guard != 4) {
                            return;
                        }

                        keyHeld = true;
                    }

                    // Opcode 10 sends the flag, then the id through writeShortLEAlt2, then subId
                    // through writeOffsetByte.
                    frame.table.writeNegOffsetByte(keyHeld ? 1 : 0, -832719340);
                    frame.table.writeShortLEAlt2(id, 1198314581);
                    frame.table.writeOffsetByte(subId, 1513133181);
                    connection.queuePacket(frame, (byte) -110);
                }
            }

            if (opcode == 11) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                int id = NodeComparator.maskTo24Bits(packedId, 2005870277);
                int subId = MonotonicClock.getTopByte(packedId, 152134615);
                EntryNode entry = (EntryNode) nodes.get(id);
                if (entry != null) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }

                    client.clickX = clickX * 2098247911;
                    client.clickY = clickY * 417409841;
                    client.clickState = 1405056222;
                    client.clickCycle = 0;
                    client.clickArgument = argument * -167482391;
                    client.clickTarget = target * -1950733549;
                    EnumCode code = EnumCode.CODE_10;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1840390914);
                    boolean keyHeld = false;
                    if (client.keyboard.isKeyPressed(82, (byte) -7)) {
                        if (guard != 4) {
                            return;
                        }

                        keyHeld = true;
                    }

                    // Opcode 11 encodes the key flag with writeOffsetByte rather than the negated
                    // form used by 9, 10 and 12.
                    frame.table.writeOffsetByte(keyHeld ? 1 : 0, 2022560425);
                    frame.table.writeShortBE(id, 343100566);
                    frame.table.writeOffsetByte(subId, 1556130835);
                    connection.queuePacket(frame, (byte) -35);
                }
            }

            if (opcode == 12) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                int id = NodeComparator.maskTo24Bits(packedId, 2143733686);
                int subId = MonotonicClock.getTopByte(packedId, 215272879);
                EntryNode entry = (EntryNode) nodes.get(id);
                if (entry != null) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }

                    client.clickX = clickX * 2098247911;
                    client.clickY = clickY * 417409841;
                    client.clickState = 1405056222;
                    client.clickCycle = 0;
                    client.clickArgument = argument * -167482391;
                    client.clickTarget = target * -1950733549;
                    EnumCode code = EnumCode.CODE_34;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2103155233);
                    boolean keyHeld = false;
                    if (client.keyboard.isKeyPressed(82, (byte) 19)) {
                        if (guard != 4) {
                            throw new IllegalStateException();
                        }

                        keyHeld = true;
                    }

                    // Opcode 12 sends subId before the id.
                    frame.table.writeNegOffsetByte(keyHeld ? 1 : 0, -832719340);
                    frame.table.writeNegOffsetByte(subId, -832719340);
                    frame.table.writeShortBE(id, -964390626);
                    connection.queuePacket(frame, (byte) -75);
                }
            }

            if (opcode == 13) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }

                int id = NodeComparator.maskTo24Bits(packedId, 2133083048);
                int subId = MonotonicClock.getTopByte(packedId, -851375685);
                EntryNode entry = (EntryNode) nodes.get(id);
                if (entry != null) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }

                    client.clickX = clickX * 2098247911;
                    client.clickY = clickY * 417409841;
                    client.clickState = 1405056222;
                    client.clickCycle = 0;
                    client.clickArgument = argument * -167482391;
                    client.clickTarget = target * -1950733549;
                    EnumCode code = EnumCode.CODE_44;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1823261793);
                    // Opcode 13 writes subId first, before the key check. After it come the flag
                    // as a plain byte and the id as a full int.
                    frame.table.writeNegOffsetByte(subId, -832719340);
                    boolean keyHeld = false;
                    if (client.keyboard.isKeyPressed(82, (byte) -13)) {
                        if (guard != 4) {
                            return;
                        }

                        keyHeld = true;
                    }

                    frame.table.writeByteRaw(keyHeld ? 1 : 0, -1940338758);
                    PacketBuffer4.writeIntBEChecked(frame.table, id, 878294761);
                    connection.queuePacket(frame, (byte) -74);
                }
            }

        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "pr.eq()");
        }
    }

    /**
     * Without a timer nothing happens. Otherwise the tween computes a target level from the
     * current level and the server time that has passed since its stored startTime.
     */
    public static void updateTimer(Tween tween) {
        if (tween.timer != null) {
            int currentLevel = tween.timer.getRoundedLevel();
            int targetLevel = tween.interpolate(currentLevel, Clock.getServerTime(941716382) - tween.startTime * 4049719647486989103L);
            // The timer's state is written only when the target level differs from the current
            // rounded level.
            if (currentLevel != targetLevel) {
                tween.timer.setScaledState(targetLevel);
            }

            // Once the timer is no longer chained it is dropped, so later calls return at the null
            // check.
            if (!tween.timer.isChained()) {
                tween.timer = null;
            }
        }

    }
}

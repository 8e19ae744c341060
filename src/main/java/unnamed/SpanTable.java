/*
 * Holds spans for one origin and answers whether an offset falls inside a chosen span. Span i
 * covers starts[i] through starts[i] + widths[i], both ends included, so the two arrays are read
 * in parallel by index. Static helpers alongside unquote strings, map short byte arrays onto
 * ChatTextFormatter.PALETTE, and route queued keys and the latest mouse press on a menu screen.
 * That handler reads and updates shared static state in BlockRenderer, MouseInputHandler and other
 * classes, or dispatches commands through StringConstants.
 */
package unnamed;

public class SpanTable extends ListNode {

    static final int LIMIT_SEVEN = 7;
    static final int LIMIT_TWENTY_TWO = 22;
    static final int LIMIT_TWENTY_FIVE = 25;
    public static final int STATE_READY = 2;
    static final int LIMIT_NINETY_SEVEN = 97;
    static Bitmap2 menuState;

    /**
     * Stored already multiplied by -1608661727 in the constructor; getOriginX applies its own
     * multiplier on the way out.
     */
    public final int originX;
    public final int originY;
    /**
     * Must be at least as long as starts, because the span checks bound the index only by
     * starts.length before reading widths.
     */
    public final int[] widths;
    public final int[] starts;

    /**
     * A negative or too-large spanIndex gives false rather than an exception. Example: starts[0] =
     * 10 and widths[0] = 5 accept offsets 10 through 15 and reject 9 and 16. If start + width
     * overflows int, the sum wraps negative and every offset is rejected.
     */
    public boolean isInSpan(int offset, int spanIndex) {
        if (spanIndex >= 0 && spanIndex < this.starts.length) {
            int start = this.starts[spanIndex];
            if (offset >= start && offset <= start + this.widths[spanIndex]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The arrays are kept as passed in, so changes the caller makes to them later show up in every
     * span check. The trailing int is not read.
     */
    SpanTable(int originX, int originY, int[] widths, int[] starts, int dummy) {
        this.originX = originX * -1608661727;
        this.originY = originY * -241716107;
        this.widths = widths;
        this.starts = starts;
    }

    /**
     * Removes one pair of surrounding double quotes, then turns each backslash-quote pair into a
     * plain quote. A lone quote becomes empty. A string ending in backslash-quote keeps its outer
     * characters, because that last quote counts as escaped. Example: "a\"b" with its outer quotes
     * becomes a"b. The quote handling runs only for a negative dummy; otherwise a leading quote
     * throws, wrapped as li.ad(), as a null s is.
     */
    static String unquoteString(String s, byte dummy) {
        try {
            if (s.startsWith("\"")) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }
                if (s.length() == 1) {
                    s = "";
                } else if (s.endsWith("\"")) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    if (!s.endsWith("\\\"")) {
                        if (dummy >= 0) {
                            throw new IllegalStateException();
                        }
                        s = s.substring(1, s.length() - 1);
                    }
                }
            }
            // Strings that never started with a quote still go through this replacement.
            return s.replaceAll("\\\\\"", "\"");
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "li.ad()");
        }
    }

    /**
     * Null, empty or longer-than-8 input gives null, as does any negative byte or any byte at or
     * beyond the palette length. In those cases the partly filled result is dropped. Example: {0,
     * 2} gives {PALETTE[0], PALETTE[2]}, but {0, -1} gives null. A dummy of 7 or more makes any
     * non-null array throw, wrapped as li.ao().
     */
    public static int[] mapBytesToInts(byte[] bytes, byte dummy) {
        if (bytes != null) {
            try {
                if (dummy >= 7) {
                    throw new IllegalStateException();
                }

                if (bytes.length != 0) {
                    if (bytes.length <= 8) {
                        int[] lookup = new int[bytes.length];
                        for (int i = 0; i < bytes.length; i++) {
                            if (dummy >= 7) {
                                throw new IllegalStateException();
                            }
                            byte b = bytes[i];
                            if (b < 0) {
                                return null;
                            }
                            if (dummy >= 7) {
                                throw new IllegalStateException();
                            }
                            if (b >= ChatTextFormatter.PALETTE.length) {
                                if (dummy >= 7) {
                                    throw new IllegalStateException();
                                }
                                return null;
                            }
                            lookup[i] = ChatTextFormatter.PALETTE[b];
                        }
                        return lookup;
                    }
                    if (dummy >= 7) {
                        throw new IllegalStateException();
                    }
                }
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "li.ao()");
            }
        }
        return null;
    }

    /**
     * Keys are handled first, then mouse targets in a fixed order: slot buttons, command button,
     * hovered entry, up area, down area. Each mouse hit except the up area returns, so earlier
     * targets win where areas overlap. Each comparison of dummy with -1042925500 ends the method
     * early, either by returning or by throwing; menuAction is not read.
     */
    static void handleMenuNavigation(ActionState menuAction, int dummy) {
        try {
            Input keyQueue = client.keyQueue;

            int pressed;
            // Each queued key is consumed before any mouse handling; only currentKey multiplied by
            // 326802037 is matched, and unmatched keys are dropped.
            while (keyQueue.pollKeyAlt()) {
                if (dummy == -1042925500) return;

                pressed = keyQueue.currentKey;

                switch (pressed * 326802037) {
                    case 96:
                        if (BlockRenderer.scrollOffset * 2036642561 > 0) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            if (FileDescriptor.current != null) {
                                if (dummy == -1042925500) throw new IllegalStateException();
                                BlockRenderer.scrollOffset -= 818171137;
                            }
                        }
                        break;
                    case 97:
                        if (dummy == -1042925500) return;
                        if (BlockRenderer.scrollOffset * 2036642561 < BlockRenderer.scrollLimit * -1835871347 && FieldType2.registry != null) {
                            if (dummy == -1042925500) return;
                            BlockRenderer.scrollOffset += 818171137;
                        }
                        break;
                    case 13:
                        if (dummy == -1042925500) throw new IllegalStateException();
                        // Returns at once, so keys still queued behind this one are not polled in
                        // this call.
                        StringConstants.dispatchCommand((byte) 12);
                        return;
                }
            }

            // Buttons are only handled for press counts 1, or 4 while not initialized
            if (MouseInputHandler.lastPressCount * -1175957895 != 1) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (Sentinel.initialized || MouseInputHandler.lastPressCount * -1175957895 != 4) {
                    return;
                }
            }

            // Four button columns start 110 apart at baseX + 280, 390, 500 and 610. Each has a
            // 15-wide button that calls removeSlot(column, 0) and then a 66-wide one that calls
            // removeSlot(column, 1). Bounds are inclusive, and lastPressType must be 4 to 18.
            // Example: with baseX 0, lastReleaseCount 400 and lastPressType 10, column 1's narrow
            // button fires removeSlot(1, 0).
            int baseSlot = 0;
            int baseX = BlockRenderer.baseOffset * 525563807;

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 280) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 294) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            SoundEmitter.removeSlot(baseSlot, 0, -1904332160);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 295) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 295 + 65) {
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) return;
                            SoundEmitter.removeSlot(baseSlot, baseSlot + 1, -624154968);
                            return;
                        }
                    }
                }
            }

            baseX = BlockRenderer.baseOffset * 525563807;

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 390) {
                if (dummy == -1042925500) return;
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 404) {
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            SoundEmitter.removeSlot(baseSlot + 1, 0, -851861571);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 405) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 405 + 65) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            SoundEmitter.removeSlot(baseSlot + 1, baseSlot + 1, -859613154);
                            return;
                        }
                    }
                }
            }

            baseX = BlockRenderer.baseOffset * 525563807;

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 500) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 500 + 14) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            SoundEmitter.removeSlot(baseSlot + 2, 0, -2047395951);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 515) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 515 + 65) {
                    if (dummy == -1042925500) return;
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) return;
                            SoundEmitter.removeSlot(baseSlot + 2, baseSlot + 1, -813622936);
                            return;
                        }
                    }
                }
            }

            baseX = BlockRenderer.baseOffset * 525563807;

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 610) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 610 + 14) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) return;
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            SoundEmitter.removeSlot(baseSlot + 3, 0, -1369286195);
                            return;
                        }
                    }
                }
            }

            if (MouseInputHandler.lastReleaseCount * -98652433 >= baseX + 625) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastReleaseCount * -98652433 <= baseX + 625 + 65) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= 18) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            SoundEmitter.removeSlot(baseSlot + 3, baseSlot + 1, 227009369);
                            return;
                        }
                    }
                }
            }

            // Spans baseX + 708 to + 758, and lastPressType may reach 20, two more than the slot
            // buttons allow.
            if (MouseInputHandler.lastReleaseCount * -98652433 >= BlockRenderer.baseOffset * 525563807 + 708) {
                if (dummy == -1042925500) throw new IllegalStateException();
                if (MouseInputHandler.lastPressType * -1702000847 >= 4) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastReleaseCount * -98652433 <= BlockRenderer.baseOffset * 525563807 + 708 + 50
                        && MouseInputHandler.lastPressType * -1702000847 <= 20) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        StringConstants.dispatchCommand((byte) 64);
                        return;
                    }
                }
            }

            // A hovered entry takes precedence over both scroll areas; an index outside
            // pendingEntries or a null entry fails and is wrapped.
            if (BlockRenderer.hoveredIndex * 2074740247 != -1) {
                WorldEntry selected = WorldTile.pendingEntries[BlockRenderer.hoveredIndex * 2074740247];
                // Read from the client flags before the entry is applied, so it holds the earlier
                // state for the comparison below.
                boolean wasBeta = SoundMode.hasFlag(client.worldFlags * -434329027, FlagSet.flags, 197391261);
                boolean isBeta = selected.isBeta(-218810864);
                Lookup.busy = isBeta;
                if (isBeta && dummy == -1042925500) return;
                // A beta entry has its activity overwritten with "beta"; the entry is then applied
                // before command 72 is dispatched.
                selected.activity = isBeta ? "beta" : selected.activity;
                PooledCache.applyServerState(selected, (byte) -6);
                StringConstants.dispatchCommand((byte) 72);
                // The refresh happens only when beta status flips between the old flags and the
                // chosen entry.
                if (isBeta != wasBeta) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    Actor4.refresh((byte) -118);
                }
                return;
            }

            // Up area: lastReleaseCount from 0 to FileDescriptor.current.count, with lastPressType
            // within 50 of half of lastSequence * 187651697. Example: if that product is 600, the
            // band is 250 to 350.
            if (BlockRenderer.scrollOffset * 2036642561 > 0 && FileDescriptor.current != null
                && MouseInputHandler.lastReleaseCount * -98652433 >= 0) {
                if (dummy == -1042925500) return;
                if (MouseInputHandler.lastReleaseCount * -98652433 <= FileDescriptor.current.count) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastPressType * -1702000847 >= PositionEntry.lastSequence * 187651697 / 2 - 50) {
                        if (dummy == -1042925500) throw new IllegalStateException();
                        if (MouseInputHandler.lastPressType * -1702000847 <= PositionEntry.lastSequence * 187651697 / 2 + 50) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            // No return follows, so control goes on to the down-area test, which
                            // checks scrollOffset after this decrement.
                            BlockRenderer.scrollOffset -= 818171137;
                        }
                    }
                }
            }

            // The registry sprite's width sets where the down area starts, so a null registry
            // skips it entirely.
            if (BlockRenderer.scrollOffset * 2036642561 < BlockRenderer.scrollLimit * -1835871347 && dummy != -1042925500 && FieldType2.registry != null) {
                if (dummy == -1042925500) throw new IllegalStateException();
                // The down area runs from viewHeight minus the registry sprite's width minus 5, up to
                // viewHeight.
                if (MouseInputHandler.lastReleaseCount * -98652433 >= SettingsIds.canvasWidth * -804048179 - FieldType2.registry.width - 5) {
                    if (dummy == -1042925500) throw new IllegalStateException();
                    if (MouseInputHandler.lastReleaseCount * -98652433 <= SettingsIds.canvasWidth * -804048179) {
                        if (MouseInputHandler.lastPressType * -1702000847 >= PositionEntry.lastSequence * 187651697 / 2 - 50) {
                            if (dummy == -1042925500) throw new IllegalStateException();
                            if (MouseInputHandler.lastPressType * -1702000847 <= PositionEntry.lastSequence * 187651697 / 2 + 50) {
                                BlockRenderer.scrollOffset += 818171137;
                                return;
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            // Tagged li.at(), covering failures in key handling, the entry lookup and the applied
            // entry.
            throw MapRegion3.wrapException(e, "li.at()");
        }
    }

    /**
     * Same inclusive test as isInSpan; a widths array shorter than starts throws
     * ArrayIndexOutOfBoundsException directly, without wrapping.
     */
    public boolean hitsSpan(int offset, int spanIndex) {
        if (spanIndex >= 0 && spanIndex < this.starts.length) {
            int start = this.starts[spanIndex];
            if (offset >= start && offset <= start + this.widths[spanIndex]) {
                return true;
            }
        }
        return false;
    }

    public boolean inSpanAt(int offset, int spanIndex) {
        if (spanIndex >= 0 && spanIndex < this.starts.length) {
            int start = this.starts[spanIndex];
            if (offset >= start && offset <= start + this.widths[spanIndex]) {
                return true;
            }
        }
        return false;
    }

    public boolean withinSpan(int offset, int spanIndex) {
        if (spanIndex >= 0 && spanIndex < this.starts.length) {
            int start = this.starts[spanIndex];
            if (offset >= start && offset <= start + this.widths[spanIndex]) {
                return true;
            }
        }
        return false;
    }

    /**
     * A hit returns true only when dummy is -1330427076. Any other dummy turns a hit into an
     * IllegalStateException, wrapped as li.ax(), while misses still return false.
     */
    public boolean checkSpan(int offset, int spanIndex, int dummy) {
        try {
            if (spanIndex >= 0 && spanIndex < this.starts.length) {
                int start = this.starts[spanIndex];
                if (offset >= start && offset <= start + this.widths[spanIndex]) {
                    if (dummy != -1330427076) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "li.ax()");
        }
    }

    /**
     * Multiplies the stored originX by -178258207 with int wrap-around, so it relies on the
     * constructor's multiply by -1608661727.
     */
    public int getOriginX() {
        return this.originX * -178258207;
    }

    public int getOriginY() {
        return this.originY * -60720163;
    }

    /**
     * Passes the one dummy under which checkSpan returns true for a hit, so this matches isInSpan
     * but wraps failures.
     */
    public boolean checkSpanDefault(int offset, int spanIndex) {
        return this.checkSpan(offset, spanIndex, -1330427076);
    }

    /**
     * Hands out the array the table itself holds; writes through it change later span checks.
     */
    public int[] getStarts() {
        return this.starts;
    }

    public int[] getWidths() {
        return this.widths;
    }
}

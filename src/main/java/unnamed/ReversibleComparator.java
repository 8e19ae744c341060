/*
 * The comparator's public entry points (compare, compareKeys, compareValues) all go through
 * compareOriented. Three static helpers sit alongside it. updateEntries walks an index range of
 * ByteStream entries, lays out those whose scaled groupId and uid equal Y and Z, and clamps their
 * scroll offsets. describeException flattens a throwable's stack trace into one line of frame
 * locations. drawTooltip paints wrapped text in a bordered box near the top-left corner when the
 * overlay is enabled.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Comparator;

/**
 * Orders Entity2 values with compareWith, swapping the operands when ascending is false, so one
 * class serves both sort directions. Equality is by identity only.
 */
public class ReversibleComparator implements Comparator {
    static final int CONST_18 = 18;

    /**
     * Gives the same ordering as compare without the exception wrapping. A non-Entity2 argument
     * fails the cast with ClassCastException.
     */
    public int compareKeys(Object first, Object second) {
        return this.compareOriented((Entity2)first, (Entity2)second, 241933450);
    }

    public int compareValues(Object first, Object second) {
        return this.compareOriented((Entity2)first, (Entity2)second, 303627529);
    }

    public ReversibleComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * minX is reused as the loop counter, running up to groupId inclusive. Each pass needs a
     * negative bootstrap, and any other value throws on the first pass when the range is
     * non-empty. Null entries and entries that don't match are skipped.
     */
    static void updateEntries(ByteStream[] entries, int minX, int groupId, int Y, int Z, int maxX, int maxY, boolean isLocal, EntityLookup controller, SceneRegistry registry, byte bootstrap) {
        try {
            for(; minX <= groupId; ++minX) {
                if(bootstrap < 0) {
                    ByteStream entry = entries[minX];
                    if(entry != null && entry.groupId * 61604081 == Y && entry.uid * -2060351355 == Z) {
                        TokenParser.applyLayout(entry, maxX, maxY, isLocal, controller, registry, 1514834058);
                        ConfigEntry.computeLayout(entry, maxX, maxY, 1562068533);
                        // Clamp the scroll offsets to the scrollable range
                        if(entry.scrollX * -1362387301 > entry.scrollWidth * 1464527827 - -496094781 * entry.width) {
                            entry.scrollX = entry.scrollWidth * 1177116457 - entry.width * 1928534009;
                        }

                        // This runs after the upper clamp so that content smaller than the view
                        // ends at 0. For example, content 80 wide in a 100-wide view gives an
                        // upper bound of -20, which this step raises to 0.
                        if(entry.scrollX * -1362387301 < 0) {
                            entry.scrollX = 0;
                        }

                        if(entry.scrollY * -541859865 > entry.scrollHeight * -676250851 - -1048431289 * entry.height) {
                            entry.scrollY = entry.scrollHeight * 884325467 - entry.height * 1385288609;
                        }

                        if(entry.scrollY * -541859865 < 0) {
                            entry.scrollY = 0;
                        }

                        // Type-0 entries get a further InputSampler.applyLayout pass that receives
                        // the whole entries array.
                        if(entry.type * 31744659 == 0) {
                            InputSampler.applyLayout(entries, entry, isLocal, controller, registry, (byte)-90);
                        }
                    }

                } else {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yv.ag()");
        }
    }

    // Condenses the stack trace of the throwable into a single line
    static String describeException(Throwable throwable, byte check) throws IOException {
        // The result has three parts. First comes an optional "message | " prefix from a
        // WrappedException. Next come the frame locations, each followed by a space. Last come "|
        // " and the trace's first line, which is the throwable's toString.
        String nested = "";

        try {
            if(throwable instanceof WrappedException) {
                if(check == 2) {
                    throw new IllegalStateException();
                }
                WrappedException wrapped = (WrappedException)throwable;
                nested = wrapped.message + " | ";
                // Only one level is unwrapped, and the trace printed is the wrapped original's.
                throwable = wrapped.original;
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.close();
            String trace = stringWriter.toString();
            BufferedReader reader = new BufferedReader(new StringReader(trace));
            // The first line is held back here and appended only after all frames.
            String firstLine = reader.readLine();

            while(true) {
                while(true) {
                    String line = reader.readLine();
                    if(line == null) {
                        nested = nested + "| " + firstLine;
                        return nested;
                    }

                    // 40 and 41 are '(' and ')'. Frames such as "at a.b.C.m(C.java:12)" carry
                    // their location inside them.
                    final int startParenthesis = line.indexOf(40);
                    int endParenthesis = line.indexOf(41, startParenthesis + 1);
                    String extractedLine;
                    // Lines with no parenthesised part, such as "Caused by: ..." or "... 3 more",
                    // keep only the text after the last space (32) or tab (9).
                    if(startParenthesis < 0 || endParenthesis < 0) {
                        extractedLine = line.trim();
                        extractedLine = extractedLine.substring(extractedLine.lastIndexOf(32) + 1);
                        extractedLine = extractedLine.substring(extractedLine.lastIndexOf(9) + 1);
                    } else {
                        if(check == 2) {
                            throw new IllegalStateException();
                        }
                        extractedLine = line.substring(startParenthesis + 1, endParenthesis);
                        int javaColon = extractedLine.indexOf(".java:");
                        if(javaColon >= 0) {
                            if(check == 2) {
                                throw new IllegalStateException();
                            }
                            // Drops ".java" but keeps the colon, so "C.java:12" becomes "C:12".
                            extractedLine = extractedLine.substring(0, javaColon) + extractedLine.substring(javaColon + 5);
                        } else {
                            // Parentheses without ".java:", such as "(Native Method)", fall back
                            // to the token before "(", which is the qualified method name.
                            extractedLine = line.substring(0, startParenthesis);
                            extractedLine = extractedLine.trim();
                            extractedLine = extractedLine.substring(extractedLine.lastIndexOf(32) + 1);
                            extractedLine = extractedLine.substring(extractedLine.lastIndexOf(9) + 1);
                        }
                    }

                    nested = nested + extractedLine + ' ';
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yv.ai()");
        }
    }

    /**
     * The box is anchored at (6,6) and padded by 8 around the text, and the text starts at
     * (10,10). Its width is Font2.maxLineWidth at wrap width 250, and its height is 13 times
     * readIntOption for the same text. The fill is black (0), with a white (16777215) outline and
     * white text. When present is true, ImageLoader.pixelCache is also drawn at the origin.
     */
    static final void drawTooltip(String text, boolean present, int check) {
        try {
            if(!client.overlayEnabled) {
                if(check >= -1416603421) {
                    throw new IllegalStateException();
                }
                return;
            }

            int textWidth = Font2.maxLineWidth(SlotTable.cache, text, 250);
            int textHeight = ReadWriteState.readIntOption(SlotTable.cache, text, 250) * 13;
            Rasterizer3.fillRect(6, 6, textWidth + 8, textHeight + 8, 0);
            Rasterizer3.drawRectOutline(6, 6, textWidth + 8, textHeight + 8, 16777215);
            SlotTable.cache.drawWrapped(text, 10, 10, textWidth, textHeight, 16777215, -1, 1, 1, 0);
            if(present) {
                ImageLoader.pixelCache.draw(0, 0);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yv.bs()");
        }
    }

    /**
     * Static form of the directed comparison for a given comparator.
     */
    public static int compareOrder(ReversibleComparator comparator, Entity2 first, Entity2 second) {
        if(comparator == null) {
            return comparator.compareNodes(first, first);
        } else {
            return comparator.ascending?first.compareWith(second, 1724889344):second.compareWith(first, 1441148204);
        }
    }

    /**
     * Matches equals: it is true only when other is this same instance.
     */
    public static boolean isIdentical(ReversibleComparator comparator, Object other) {
        if(comparator == null) {
            comparator.compare(other, other);
        }

        return comparator == other;
    }

    /**
     * compareDirected, compareNodes and compareEntries return what compareOriented returns,
     * without its check argument or exception wrapping.
     */
    int compareDirected(Entity2 first, Entity2 second) {
        return this.ascending?first.compareWith(second, 1351433007):second.compareWith(first, 1471576565);
    }

    int compareNodes(Entity2 first, Entity2 second) {
        return this.ascending?first.compareWith(second, 2080689625):second.compareWith(first, 1310861844);
    }

    int compareEntries(Entity2 first, Entity2 second) {
        return this.ascending?first.compareWith(second, 1765682305):second.compareWith(first, 1514052743);
    }

    /**
     * The ascending branch throws when check is at or above the constant. compare, compareKeys and
     * compareValues all pass values below it.
     */
    int compareOriented(Entity2 first, Entity2 second, int check) {
        try {
            if(this.ascending) {
                if(check >= 736401444) {
                    throw new IllegalStateException();
                }
                return first.compareWith(second, 1016047773);
            }
            return second.compareWith(first, 1388268820);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yv.ax()");
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareOriented((Entity2)first, (Entity2)second, 148687872);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "yv.compare()");
        }
    }

    /**
     * Object's identity hashCode, which is not overridden, stays consistent with this.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    final boolean ascending;
    static final int CONST_100 = 100;
    static final int CONST_256 = 256;
    static final int CONST_2_A = 2;
    static final int CONST_2_B = 2;
}

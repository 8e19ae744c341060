/*
 * Holds a four-value state of timestamp, flags, count and offset that every read override fills
 * from a PacketBuffer4 in the same order, and that applyTo and resetTo hand to an ArrayUtil
 * through assign; all four are kept multiplied by constants and multiplied again on the way out.
 * Alongside it sit unrelated static helpers: stopping and clearing active JingleRequest slots, a
 * fixed-point segment intersection test, a character-range check, NPC model assembly with caching
 * and scaling, and an integer option lookup.
 */
package unnamed;

import java.util.ArrayList;

public class ReadWriteState extends NameCodec {
    static final int MAX_RETRY_COUNT = 25;
    public static final int MODE_SYNC = 3;
    static final String REVOKE_ACTION = "revoke";
    static final int DEFAULT_LIMIT = 100;
    int count;
    int offset;
    int flags;
    final PacketRouter router;
    int timestamp;

    /**
     * Reads timestamp, flags, count and offset in this exact order; each read advances the buffer,
     * so the order must match how the buffer was written.
     */
    @Override
    void readFlags(PacketBuffer4 buffer) {
        timestamp = buffer.readUnsignedShortRaw(-284563019) * -781423703;
        flags = PacketBuffer4.readIntBE(buffer, -355016466) * -661461021;
        count = buffer.readUnsignedByteRaw(1728849440) * -1277331981;
        offset = buffer.readUnsignedByteRaw(1571392054) * -2017070705;
    }

    ReadWriteState(PacketRouter router) {
        // The timestamp starts at a fixed constant rather than zero until one of the read methods
        // overwrites it.
        this.timestamp = 781423703;
        this.router = router;
    }

    /**
     * Stops, releases and silences every non-null request's player, broadcasts an update with its
     * archive and file ids, then empties the shared list.
     */
    static void clearPending(byte guard) {
        try {
            ArrayList slots = BattleSelector.activeSlots;
            int index = 0;

            for (int size = slots.size(); index < size; ++index) {
                JingleRequest request = (JingleRequest)slots.get(index);
                if (request == null) {
                    // A null slot throws only when guard is nonzero; with guard zero it is skipped
                    // and still removed by the final clear.
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                } else {
                    request.player.stop(-1027614906);
                    request.player.release(675494986);
                    request.player.setVolume(0, -2040354291);
                    request.player.looping = 0;
                    ClientState2.broadcastUpdate(request.archiveId * -1621207623, request.fileId * -2021238767, (byte)61);
                }
            }

            // Clearing happens only after the loop finishes, so a failure inside the loop leaves
            // the list in place, apart from players already stopped.
            BattleSelector.activeSlots.clear();
        } catch (RuntimeException e) {
            // Any RuntimeException is passed to MapRegion3.wrapException with a tag, and the
            // exception it returns is thrown instead.
            throw MapRegion3.wrapException(e, "iy.aa()");
        }
    }

    /**
     * Tests whether segment A (ax1,ay1)-(ax2,ay2) crosses segment B by intersecting their infinite
     * lines and checking that the crossing point lies in both segments' x and y ranges; endpoints
     * count as inside. Nearly every branch throws IllegalStateException unless guard equals
     * -1574631137.
     */
    public static boolean intersectsSegments(int ax1, int ay1, int ax2, int ay2, int bx1, int by1, int bx2, int by2, int guard) {
        try {
            // Slopes in 15-bit fixed point, clamped for vertical segments
            long slopeA;
            if (ax2 != ax1) {
                // Slope is dy shifted left 15 bits divided by dx, clamped to plus or minus 2^30;
                // for (0,0)-(10,10) it is 327680 / 10 = 32768.
                slopeA = Math.min(1073741824L, Math.max(-1073741824L, ((long)(ay2 - ay1) << 15) / (long)(ax2 - ax1)));
            } else if (ay1 > ay2) {
                if (guard != -1574631137) {
                    throw new IllegalStateException();
                }

                slopeA = -1073741824L;
            } else {
                slopeA = 1073741824L;
            }

            long slopeB;
            if (bx2 != bx1) {
                if (guard != -1574631137) {
                    throw new IllegalStateException();
                }

                slopeB = Math.min(1073741824L, Math.max(-1073741824L, ((long)(by2 - by1) << 15) / (long)(bx2 - bx1)));
            } else if (by1 > by2) {
                if (guard != -1574631137) {
                    throw new IllegalStateException();
                }

                slopeB = -1073741824L;
            } else {
                slopeB = 1073741824L;
            }

            // Equal fixed-point slopes, including two vertical segments running the same way,
            // return false even when the segments are collinear and overlap.
            if (slopeA == slopeB) {
                if (guard != -1574631137) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                // Intercepts are y at x = 0 in the same 15-bit fixed point; with A (0,0)-(10,10)
                // and B (0,10)-(10,0), interceptA = 0 and interceptB = 327680.
                long interceptA = ((long)ay1 << 15) - (long)ax1 * slopeA;
                long interceptB = ((long)by1 << 15) - (long)bx1 * slopeB;
                // Solves interceptA + slopeA*x = interceptB + slopeB*x; for the example, -((0 -
                // 327680) / (32768 + 32768)) = 5. Integer division drops the fraction of the exact
                // crossing.
                int crossX = -((int)((interceptA - interceptB) / (slopeA - slopeB)));
                if (Math.min(ax1, ax2) <= crossX) {
                    if (guard != -1574631137) {
                        throw new IllegalStateException();
                    }

                    if (Math.max(ax1, ax2) >= crossX) {
                        if (guard != -1574631137) {
                            throw new IllegalStateException();
                        }

                        if (Math.min(bx1, bx2) <= crossX) {
                            if (guard != -1574631137) {
                                throw new IllegalStateException();
                            }

                            if (Math.max(bx1, bx2) >= crossX) {
                                if (guard != -1574631137) {
                                    throw new IllegalStateException();
                                }

                                long crossY;
                                // y is taken from the flatter line, whose smaller slope magnifies
                                // the truncation in crossX less; the example gives (327680 -
                                // 163840) >> 15 = 5, inside both ranges, so the result is true.
                                if (Math.abs(slopeA) < Math.abs(slopeB)) {
                                    crossY = interceptA + slopeA * (long)crossX >> 15;
                                } else {
                                    crossY = interceptB + slopeB * (long)crossX >> 15;
                                }

                                if (Math.min(ay1, ay2) <= crossY) {
                                    if (guard != -1574631137) {
                                        throw new IllegalStateException();
                                    }

                                    if (Math.max(ay1, ay2) >= crossY) {
                                        if (guard != -1574631137) {
                                            throw new IllegalStateException();
                                        }

                                        // Last check: crossY must also fall within B's y range,
                                        // not only A's.
                                        if (Math.min(by1, by2) > crossY || Math.max(by1, by2) < crossY) {
                                            return false;
                                        }

                                        if (guard != -1574631137) {
                                            throw new IllegalStateException();
                                        }

                                        return true;
                                    }
                                }

                                return false;
                            }
                        }

                        return false;
                    }
                }

                return false;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iy.ag()");
        }
    }

    /**
     * Accepts printable ASCII from space to '~', everything from U+00A0 to U+00FF, and five extra
     * characters: €, Œ, —, œ and Ÿ; control characters and U+007F to U+009F give false. Every path
     * throws IllegalStateException when guard is 236696191 or less.
     */
    public static boolean isWindows1252Char(char c, int guard) {
        try {
            if (c >= ' ') {
                if (guard <= 236696191) {
                    throw new IllegalStateException();
                }

                if (c <= '~') {
                    return true;
                }
            }

            if (c >= '\u00a0' && c <= '\u00ff') {
                if (guard <= 236696191) {
                    throw new IllegalStateException();
                }

                return true;
            } else if ('\u20ac' != c && '\u0152' != c && '\u2014' != c) {
                if (guard <= 236696191) {
                    throw new IllegalStateException();
                } else if ('\u0153' != c) {
                    if (guard <= 236696191) {
                        throw new IllegalStateException();
                    } else {
                        return '\u0178' == c;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iy.aw(" + ')');
        }
    }

    /**
     * Builds the model of an NPC definition for the given primary and secondary animation frames.
     * A definition with configs is replaced by its resolved child, giving null when none resolves;
     * otherwise the model comes through a cache key, is combined with a cached base model, and is
     * scaled.
     */
    public static Model2 buildSceneEntity(NpcDefinition definition, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, NpcOverrideData overrides) {
        if (definition.configs != null) {
            NpcDefinition child = definition.getChildNpc(-973864196);
            if (child == null) {
                return null;
            }
            return child.getModel(primary, primaryFrame, secondary, secondaryFrame, overrides, -1058510790);
        }

        // The key starts from the scaled definition id; overrides OR in their scaled key shifted
        // up 16 bits, so override data changes the key.
        long cacheKey = definition.definitionId * 840438995;
        if (overrides != null) {
            cacheKey |= overrides.key * 4714950271202456301L << 16;
        }

        // hasAnyFrame's result decides both how getCachedModel is called and whether the model
        // stored in modelDataCache under the same key is passed to createOverlay; when it is
        // false, null is passed instead.
        boolean cached = AnimationSequence.hasAnyFrame(primary, primaryFrame, secondary, secondaryFrame);
        Model2 model = NpcDefinition.getCachedModel(definition, cacheKey, overrides, cached, (byte)-89);
        model = ScenePlacement.createOverlay(cached ? (Model)NpcDefinition.modelDataCache.get(cacheKey) : null, model, primary, primaryFrame, secondary, secondaryFrame, 0, definition.getHeadIconBase(-1725226832), definition.getAnimationBase(1493061922), -1432925856, 670338054, -30, 624800454);
        // createOverlay may return null, in which case no scaling is attempted and null is
        // returned.
        if (model == null) {
            return null;
        } else {
            // Scaling runs only when either stored scale differs from its fixed comparison value;
            // widthScale feeds both the first and third scale arguments.
            if (definition.widthScale * -1024759865 != -427936967 || definition.heightScale * 1727104153 != -1432643109) {
                model.scale(definition.widthScale * -1172997175, definition.heightScale * 1727104153, definition.widthScale * -756554209);
            }

            return model;
        }
    }

    /**
     * Wraps the caller's value in a one-element array and returns ConfigStore.lookup's result for
     * name, with ConfigStore.DEFAULTS as the last argument.
     */
    public static int readIntOption(Font2 store, String name, int value) {
        if (store == null) {
            store.textWidth(name);
        }

        return ConfigStore.lookup(store, name, new int[]{value}, ConfigStore.DEFAULTS);
    }

    /**
     * Same layout and order as readFlags; a change to one reader's order must be made in all four.
     */
    @Override
    void readValues(PacketBuffer4 buffer) {
        timestamp = buffer.readUnsignedShortRaw(-284563019) * -781423703;
        flags = PacketBuffer4.readIntBE(buffer, -1451993701) * -661461021;
        count = buffer.readUnsignedByteRaw(1394819275) * -1277331981;
        offset = buffer.readUnsignedByteRaw(1483617967) * -2017070705;
    }

    @Override
    void readHeader(PacketBuffer4 buffer) {
        timestamp = buffer.readUnsignedShortRaw(-284563019) * -781423703;
        flags = PacketBuffer4.readIntBE(buffer, -1087150000) * -661461021;
        count = buffer.readUnsignedByteRaw(1950528737) * -1277331981;
        offset = buffer.readUnsignedByteRaw(1985569758) * -2017070705;
    }

    /**
     * Passes all four values to target.assign after multiplying each by a second constant, so
     * assign receives them in that converted form rather than as stored.
     */
    @Override
    void applyTo(ArrayUtil target, byte guard) {
        try {
            target.assign(timestamp * 1495230617, flags * 725194187, count * -306042053, offset * 1771572591, -97971790);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iy.ao(" + ')');
        }
    }

    /**
     * Same assign call as applyTo, differing only in the final constant argument and in having no
     * exception wrapping.
     */
    @Override
    void resetTo(ArrayUtil target) {
        target.assign(timestamp * 1495230617, flags * 725194187, count * -306042053, offset * 1771572591, -776310972);
    }

    /**
     * The fourth reader of the same layout, with the shared wrap handler on failure.
     */
    @Override
    void readState(PacketBuffer4 buffer, byte guard) {
        try {
            timestamp = buffer.readUnsignedShortRaw(-284563019) * -781423703;
            flags = PacketBuffer4.readIntBE(buffer, -1856166552) * -661461021;
            count = buffer.readUnsignedByteRaw(1471304922) * -1277331981;
            offset = buffer.readUnsignedByteRaw(1936372799) * -2017070705;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iy.ax(" + ')');
        }
    }
}

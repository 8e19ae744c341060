/*
 * Fetches resources over http and https and also holds unrelated static helpers for the world
 * list, sorting, NPC update decoding and a shared model buffer. A fetch picks a connection opener
 * by URL scheme, lets configureConnection prepare the connection, hands it to
 * UrlFetcher.processConnection, records any failure in ResourceEntry.state and finally disconnects
 * HTTP connections. The https openers share one lazily created LenientSslFactory.instance,
 * installed only when trustAll is false. loadIndex polls across calls, keeping its request in
 * WorldEntry.worldListBuffer, and decodeActorUpdate reads flagged blocks from one buffer in a
 * fixed order. Most methods rethrow runtime failures through MapRegion3.wrapException with a short
 * tag.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * UrlFetcher subclass whose only instance state is the trustAll flag; the static members work on
 * shared global state, not on an instance.
 */
public class HttpFetcher extends UrlFetcher {

    /**
     * Chooses an opener by protocol: "http" goes through openConnection, "https" through
     * openSslConnectionChecked, and anything else sets resource.state to the FLAG_B product and
     * returns without opening. An IOException from opening or processing is caught and recorded
     * the same way, so callers learn of failure only through resource.state. The guard must equal
     * 1882667459, or IllegalStateException is thrown; runtime exceptions leave wrapped with the
     * tag "dw.ax()".
     */
    @Override
    void fetch(ResourceEntry resource, int guard) throws IOException {

        // Declared outside the try so the finally block can reach whatever connection was opened.
        URLConnection conn = null;

        try {
            try {
                String scheme = resource.url.getProtocol();

                if (scheme.equals("http")) {
                    if (guard != 1882667459) {
                        throw new IllegalStateException();
                    }

                    conn = openConnection(this, resource, 1493702071);
                } else if (scheme.equals("https")) {
                    conn = openSslConnectionChecked(resource, 4934475);
                } else {
                    // The same state value is written for an unsupported scheme and for an I/O
                    // failure, so the two cases can't be told apart afterwards.
                    resource.state = ResourceEntry.FLAG_B * 1548669991;
                    return;
                }

                UrlFetcher.processConnection(this, conn, resource, -1727829676);
            } catch (IOException err) {
                resource.state = ResourceEntry.FLAG_B * 1548669991;
            } finally {
                // conn stays null when the scheme was unsupported or opening threw, so only
                // connections that were actually created are torn down; HttpsURLConnection extends
                // HttpURLConnection, so both schemes get disconnect() while other URLConnection
                // types are left as they are.
                if (conn != null) {
                    if (guard != 1882667459) {
                        throw new IllegalStateException();
                    }

                    if (conn instanceof HttpURLConnection) {
                        ((HttpURLConnection)conn).disconnect();
                    }
                }
            }
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.ax()");
        }

    }

    /**
     * Passes option straight to the UrlFetcher constructor; trustAll is fixed for the instance's
     * lifetime and decides, in each https opener, whether LenientSslFactory.instance is installed
     * on the connection.
     */
    public HttpFetcher(boolean trustAll, int option) {
        super(option);
        this.trustAll = trustAll;
    }

    // quicksort of keys, moving the paired values along with them
    public static void sortKeysPaired(long[] keys, int[] values, int begin, int end, int guard) {
        // Sorts keys[begin..end] inclusive into ascending order and applies every swap to values
        // too, so each value stays beside its key; when begin >= end, including an empty or
        // one-element range, it returns at once. Recursion depth follows how evenly each partition
        // splits, so a badly split range can recurse once per element. Example: keys {5,3,8} with
        // values {50,30,80} over 0..2 end as keys {3,5,8} and values {30,50,80}.
        if (begin < end) {
            try {
                if (guard == 50417229) {
                    throw new IllegalStateException();
                }

                // The middle element is the pivot; it is parked at end so the partition loop,
                // which stops before end, never compares it with itself.
                int middleIndex = (begin + end) / 2;
                long pivotKey = keys[middleIndex];
                keys[middleIndex] = keys[end];
                keys[end] = pivotKey;
                int pivotValue = values[middleIndex];
                values[middleIndex] = values[end];
                values[end] = pivotValue;
                // adjust alternates the test: at even j it is key < pivot, at odd j key < pivot +
                // 1, that is key <= pivot, so runs of keys equal to the pivot are spread over both
                // sides instead of all landing on one. For a pivot of Long.MAX_VALUE, pivot + 1
                // would wrap to Long.MIN_VALUE and no key would pass, so adjust drops to 0 and
                // only the strict test is used.
                int adjust = 1;
                if (Long.MAX_VALUE == pivotKey) {
                    if (guard == 50417229) {
                        throw new IllegalStateException();
                    }

                    adjust = 0;
                }

                // i marks the first slot of the not-smaller region; every key in begin..i-1 has
                // passed the test.
                int i = begin;

                int j;
                for (j = begin; j < end; ++j) {
                    long key = keys[j];
                    if (key < (long) (j & adjust) + pivotKey) {
                        keys[j] = keys[i];
                        keys[i] = key;
                        int value = values[j];
                        values[j] = values[i];
                        values[i] = value;
                        ++i;
                    }
                }

                // Puts the pivot into slot i, its final position, and moves the element from i to
                // end; neither recursive call includes i.
                keys[end] = keys[i];
                keys[i] = pivotKey;
                values[end] = values[i];
                values[i] = pivotValue;
                // Trace for {5,8,3} after parking pivot 3: 5 < 0+3 fails and 8 < 1+3 fails, so i
                // stays 0, the pivot lands at 0 giving {3,8,5}, and only the right half 1..2 is
                // left to sort.
                sortKeysPaired(keys, values, begin, i - 1, 1356225522);
                sortKeysPaired(keys, values, i + 1, end, 2032679418);
            } catch (RuntimeException err) {
                throw MapRegion3.wrapException(err, "dw.ad()");
            }
        }
    }

    /**
     * Empties the shared CacheStore.entries collection; runtime failures leave wrapped with tag
     * "dw.ao()".
     */
    public static void clearCache(int fake) {
        try {
            CacheStore.entries.clear();
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.ao()");
        }
    }

    /**
     * Polls for the world list and returns true only on the call that finishes parsing it. With no
     * pending request it opens one for the URL in BaseComponent.label and returns false; later
     * calls return false until the request reports a state change, and then the list is parsed
     * into WorldTile.pendingEntries, sorted, the request is dropped and true is returned. Any
     * exception, including a malformed URL or a short buffer, is printed, the request is dropped
     * so the next call starts over, and false is returned.
     */
    static boolean loadIndex(int fake) {
        try {
            if (WorldEntry.worldListBuffer == null) {
                if (fake == -993624229) {
                    throw new IllegalStateException();
                }

                // Opening only starts the request; parsing waits for a later call that sees
                // isStateChanged().
                WorldEntry.worldListBuffer = NetworkManager.dataSource.open(new URL(BaseComponent.label), (byte)42);
            } else if (WorldEntry.worldListBuffer.isStateChanged()) {
                byte[] data = ResourceEntry.dataOf(WorldEntry.worldListBuffer, 508287151);
                PacketBuffer4 buf = new PacketBuffer4(data);
                // The leading four bytes are read and discarded, so the world count starts at
                // offset 4.
                PacketBuffer4.readIntBE(buf, -1991146058);
                // The count is an unsigned 16-bit value, so 0 to 65535 entries; zero leaves an
                // empty array and the sort receives the range 0..-1.
                int worldCount = buf.readUnsignedShort(-284563019);
                WorldEntry.worldCount = worldCount * 1718238989;
                WorldTile.pendingEntries = new WorldEntry[worldCount];

                for (int i = 0; i < 2123147205 * WorldEntry.worldCount; ++i) {
                    if (fake == -993624229) {
                        throw new IllegalStateException();
                    }

                    // Each entry is read in fixed wire order: unsigned short id, four-byte flags,
                    // address string, activity string, a byte location and a signed byte player
                    // count; changing the order of these reads shifts every later entry.
                    WorldEntry entry = WorldTile.pendingEntries[i] = new WorldEntry();
                    entry.id = -1852007221 * buf.readUnsignedShort(-284563019);
                    entry.flags = 425909429 * PacketBuffer4.readIntBE(buf, -1926682288);
                    entry.address = buf.readString((byte)0);
                    entry.activity = buf.readString((byte)0);
                    entry.location = 1717182955 * buf.readByte(1665477865);
                    entry.playerCount = buf.readSignedByte((byte)-28) * 1168983507;
                    // postWorldListLoad runs once all wire fields of the entry are set and before
                    // its index is assigned.
                    entry.postWorldListLoad(-1);
                    entry.index = i * -1770093349;
                }

                // Sorts the whole array by whatever WorldEntry.sortKeys and sortReverse hold at
                // the moment of loading.
                DisplayNameCheck.sortRange(WorldTile.pendingEntries, 0, WorldTile.pendingEntries.length - 1, WorldEntry.sortKeys, WorldEntry.sortReverse, (byte)0);
                // Dropping the request makes the next call open a fresh one instead of parsing
                // this one again.
                WorldEntry.worldListBuffer = null;
                return true;
            }
        } catch (Exception err) {
            try {
                // The failure is only printed; the caller gets false, the same result as a list
                // that is still loading.
                err.printStackTrace();
                WorldEntry.worldListBuffer = null;
            } catch (RuntimeException wrapped) {
                throw MapRegion3.wrapException(wrapped, "dw.ax()");
            }
        }

        return false;
    }

    /**
     * Opens resource.url, runs configureConnection with 35 and returns the connection; an
     * IOException from openConnection propagates unchanged, while a RuntimeException is wrapped
     * with tag "dw.aj()".
     */
    public static URLConnection openConnection(HttpFetcher fetcher, ResourceEntry resource, int guard) throws IOException {
        if (fetcher == null) {
            return fetcher.openPlainConnection(resource, guard);
        }

        try {
            URLConnection urlConn = resource.url.openConnection();
            fetcher.configureConnection(urlConn, (byte) 35);
            return urlConn;
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.aj()");
        }
    }

    /**
     * Delegates to WorldView2.resolveRegion with a fixed last argument; runtime failures come back
     * wrapped with tag "dw.cq()".
     */
    static final int lookupRegion(WorldView2 view, int regionX, int regionY, int plane, int guard) {
        try {
            return WorldView2.resolveRegion(view, regionX, regionY, plane, 999141101);
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.cq()");
        }
    }

    public static void loadWorldMap(WorldMapSource source) {
        if (source == null) {
            source.getWorldMapData();
        }

        // Ends by emptying CacheStore.entries through clearCache.
        HttpFetcher.clearCache(-1111697782);
    }

    /**
     * Applies the flagged update blocks for each NPC listed in client.pendingUpdateIndices,
     * reading them from buffer. A block is read only when its mask bit is set, and the blocks must
     * be consumed in exactly this order because they share one read position; a block that reads
     * too much or too little misaligns every later block and every later NPC. With guard equal to
     * -2108739579 and any pending NPC, the first check in the loop throws, and the exception
     * leaves wrapped with tag "dw.em()".
     */
    static final void decodeActorUpdate(WorldView2 view, PacketBitBuffer buffer, int guard) {
        try {
            for (int i = 0; i < -1231125889 * client.pendingUpdateCount; ++i) {
                if (guard == -2108739579) {
                    throw new IllegalStateException();
                }

                // The index comes from client.pendingUpdateIndices and is resolved through
                // view.npcs, with the result cast to Npc.
                int id = client.pendingUpdateIndices[i];
                Npc npc = (Npc)view.npcs.get(id);

                // The mask grows by whole bytes: bit 0x4 of the first byte announces a second byte
                // placed at bits 8-15, bit 0x400 (bit 2 of that second byte) a third at bits
                // 16-23, and bit 0x200000 (bit 5 of the third) a fourth at bits 24-31. Example:
                // bytes 0x04, 0x04, 0x20, 0x01 build mask 0x01200404. Each test runs after the
                // earlier bytes are merged, so these extension bits must keep their positions.
                int mask = buffer.readByte(2015482212);

                if ((mask & 0x4) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    mask += buffer.readByte(1992990450) << 8;
                }

                if ((0x400 & mask) != 0) {
                    mask += buffer.readByte(1833944248) << 16;
                }

                if ((0x200000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    mask += buffer.readByte(1643643875) << 24;
                }

                // Body block: a zero mask clears the NPC's colour replacements; otherwise each of
                // 8 slots whose bit is set reads an int model and a signed short colour, and unset
                // slots get -1 for both. Example: bodyMask 5 (binary 101) reads data for slots 0
                // and 2 and fills slots 1 and 3-7 with -1.
                if ((0x40000 & mask) != 0) {
                    if (guard == -2108739579) {
                        return;
                    }

                    int bodyMask = buffer.readSmartUnsigned(1239350027);

                    if (bodyMask == 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        npc.clearColorReplacements(1591186855);
                    } else {
                        int[] modelList = new int[8];
                        short[] colorList = new short[8];
                        for (int j = 0; j < 8; ++j) {
                            if ((bodyMask & 1 << j) != 0) {
                                modelList[j] = buffer.readInt(-1944086717);
                                colorList[j] = (short)PacketBuffer4.readShortSignedStatic(buffer, 1639297433);
                            } else {
                                modelList[j] = -1;
                                colorList[j] = -1;
                            }
                        }

                        Npc.setColorReplacements(npc, modelList, colorList, 1739037974);
                    }
                }

                // Overlay block: a count, then per overlay a key, a short duration, a 24-bit value
                // split into its top 8 bits and its low 16 bits, and a flag that is true only when
                // the smart value equals 1. Example: value 0x030005 passes 3 and 5.
                if ((mask & 0x1) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int overlayCount = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);

                    for (int j = 0; j < overlayCount; ++j) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        int key = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                        int duration = buffer.readShort((byte)20);
                        int value = buffer.readMedium((byte)24);
                        boolean rectangular = false;

                        if (buffer.readSmartUnsigned(1239350027) == 1) {
                            if (guard == -2108739579) {
                                return;
                            }

                            rectangular = true;
                        }

                        npc.addOverlay(key, duration, value >> 16, value & 0xFFFF, rectangular, (byte)3);
                    }
                }

                // Hitmark block: each hitmark is four smart shorts and is stamped with the current
                // client.cycleClient product; a count of zero reads nothing more.
                if ((0x400000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int hitmarkCount = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);

                    if (hitmarkCount > 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        for (int j = 0; j < hitmarkCount; ++j) {
                            int leftHealth = buffer.readSmartShort(760757628);
                            int totalHealth = buffer.readSmartShort(-405867942);
                            int fingerprint = buffer.readSmartShort(255359675);
                            int type = buffer.readSmartShort(-1511693763);
                            npc.addHitmark(leftHealth, totalHealth, 918470751 * client.cycleClient, fingerprint, type, 432023129);
                        }
                    }
                }

                // Sequence change: 65535 on the wire means no sequence (-1). If the id equals the
                // one already playing and is not -1, that sequence's restartMode decides the
                // outcome (1 clears the route and takes the new stance, 2 only clears height,
                // other values change nothing) and the block ends. Otherwise a new id is refused
                // while a sequence is active whose priority compares higher than the new one's;
                // when accepted, or when the id is -1, the route is replaced and cleared and
                // moveEnd is derived from moveStart.
                animation: {
                    if ((mask & 0x2) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        int routeId = buffer.readUnsignedShort(-284563019);

                        if (routeId == 65535) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            routeId = -1;
                        }

                        int stance = buffer.readByte(1374786619);
                        // Read before the comparison so restartMode and priority come from the
                        // sequence currently playing.
                        AnimationSequence route = PathState.getRouteOf(npc.route, 175084008);

                        if (routeId == npc.getCurrentId(-202794730)) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            if (routeId != -1) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                int restartMode = route.restartMode * 1141839381;

                                if (1 == restartMode) {
                                    if (guard == -2108739579) {
                                        throw new IllegalStateException();
                                    }

                                    npc.route.clearAll(1172184269);
                                    npc.stanceId = 1701731717 * stance;
                                }

                                if (restartMode == 2) {
                                    if (guard == -2108739579) {
                                        throw new IllegalStateException();
                                    }

                                    npc.route.clearHeight((byte)8);
                                }
                                break animation;
                            }
                        }

                        if (-1 != routeId) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            if (PathState.hasRoute(npc.route, -192685268)) {
                                if (AnimationSequence.getSequence(routeId).priority * 2021395901 < route.priority * 2021395901) {
                                    break animation;
                                }

                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }
                            }
                        }

                        PathState.setRoute(npc.route, routeId, 2112254317);
                        npc.route.clearAll(1172184269);
                        npc.stanceId = 1701731717 * stance;
                        npc.moveEnd = 1344125587 * npc.moveStart;
                    }
                }

                // Interpolation block: two offsets added to the client.cycleClient product, two
                // offset bytes and a nonzero smart value for angular; npc.hitmarks is created on
                // first use before setRange stores these.
                if ((mask & 0x1000) != 0) {
                    if (guard == -2108739579) {
                        return;
                    }

                    int worldPosX = 918470751 * client.cycleClient + buffer.readSmartOffset(2108833888);
                    int worldPosZ = 918470751 * client.cycleClient + buffer.readSmartOffset(2101931553);
                    byte ordinalX = buffer.readOffsetByte(1299022802);
                    byte ordinalZ = buffer.readOffsetByte(1299022802);
                    boolean angular = false;

                    if (buffer.readSmartUnsigned(1239350027) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        angular = true;
                    }

                    if (npc.hitmarks == null) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        npc.hitmarks = new Interpolator2();
                    }

                    npc.hitmarks.setRange(918470751 * client.cycleClient, worldPosX, worldPosZ, ordinalX, ordinalZ, angular);
                }

                int value;

                // Override block: bit 1 clears the override and nothing else is read; otherwise
                // bits 2, 4, 8 and 0x10 each add an optional section in that order. The colour
                // list lengths for bits 4 and 8 are not on the wire but taken from the
                // definition's colorsToReplaceOld and colorToReplace lengths (0 when absent), so
                // the local definition data must match the sender's or the reader drifts. Example:
                // opcode 6 with three old colours reads one model list followed by three signed
                // shorts.
                if ((mask & 0x100000) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int opcode = buffer.readSmartUnsigned(1239350027);
                    int[] modelList;

                    if ((opcode & 0x1) == 1) {
                        Npc.clearOverride(npc, -30998384);
                    } else {
                        if (2 == (opcode & 0x2)) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readSmartUnsigned(1239350027);
                            modelList = new int[value];

                            for (int j = 0; j < value; ++j) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                modelList[j] = buffer.readSmartSigned(126806149);
                            }
                        } else {
                            modelList = null;
                        }

                        short[] colorA = null;
                        if ((opcode & 0x4) == 4) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            int colorCountA = 0;
                            if (npc.definition.colorsToReplaceOld != null) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorCountA = npc.definition.colorsToReplaceOld.length;
                            }

                            colorA = new short[colorCountA];
                            for (int j = 0; j < colorCountA; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorA[j] = (short) buffer.readSignedShort(-1530345651);
                            }
                        }

                        short[] colorB = null;
                        if (8 == (opcode & 0x8)) {
                            int colorCountB = 0;
                            if (npc.definition.colorToReplace != null) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorCountB = npc.definition.colorToReplace.length;
                            }

                            colorB = new short[colorCountB];
                            for (int j = 0; j < colorCountB; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorB[j] = (short) buffer.readShort((byte) 20);
                            }
                        }

                        boolean useDefaults = false;
                        if ((opcode & 0x10) != 0) {
                            if (guard == -2108739579) {
                                return;
                            }

                            if (PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384) == 1) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                useDefaults = true;
                            }
                        }

                        // Advances the shared Npc.nextUid counter before deriving the uid, so
                        // successive overrides built here read successive counter values.
                        long uid = (Npc.nextUid += 1794923029) * -883710659 - 1;
                        NpcOverrideData npcOverride = new NpcOverrideData(uid, modelList, colorA, colorB, false, (short) -1, useDefaults);
                        npc.setOverride(npcOverride, 1401331296);
                    }
                }

                // Second override layout: the flags are a varint, the model count is a byte with
                // 24-bit model ids, both colour lists carry their own varint counts, bit 0x10 sets
                // useDefaults without reading anything, and bit 0x20 adds a type byte, a count
                // byte and that many values. The uid comes from the separate Npc.nextUidAlt
                // counter, and the result goes to applyOverride rather than setOverride.
                if ((0x2000000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int overrideFlags = buffer.readVarInt(98545465);
                    int[] modelList;

                    if (1 == (overrideFlags & 1)) {
                        npc.resetOverride(-1287756496);
                    } else {
                        if (2 == (overrideFlags & 2)) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readByte(1308356348);
                            modelList = new int[value];

                            for (int j = 0; j < value; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                modelList[j] = buffer.readMedium((byte) -11);
                            }
                        } else {
                            modelList = null;
                        }

                        short[] colorA = null;
                        if ((overrideFlags & 0x4) == 4) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readVarInt(353469997);
                            colorA = new short[value];

                            for (int j = 0; j < value; ++j) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                colorA[j] = (short) buffer.readShort((byte) 20);
                            }
                        }

                        short[] colorB = null;
                        if (8 == (overrideFlags & 0x8)) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readVarInt(-1739016428);
                            colorB = new short[value];

                            for (int j = 0; j < value; ++j) {
                                colorB[j] = (short) buffer.readUnsignedShort(-284563019);
                            }
                        }

                        boolean useDefaults = false;
                        if ((overrideFlags & 0x10) != 0) {
                            if (guard == -2108739579) {
                                return;
                            }

                            useDefaults = true;
                        }

                        int[] extraValues;
                        boolean hasExtra;
                        int extraType;
                        if ((overrideFlags & 0x20) != 0) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            hasExtra = true;
                            extraType = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                            int extraCount = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                            extraValues = new int[extraCount];

                            for (int j = 0; j < extraCount; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                extraValues[j] = buffer.readUnsignedShortSmart(-50376224);
                            }
                        } else {
                            extraValues = null;
                            hasExtra = false;
                            extraType = 0;
                        }

                        long uid = (Npc.nextUidAlt -= 857987289) * -1618683753 - 1;
                        NpcOverrideData npcOverride = new NpcOverrideData(uid, modelList, colorA, colorB, false, (short) -1, useDefaults,
                                hasExtra, extraType, extraValues);
                        npc.applyOverride(npcOverride, -1766896803);
                    }
                }

                // Effect block: each entry starts with a group and a spot value, and spot 32767
                // removes the group's effect and reads nothing more. Otherwise a delay and a
                // varint follow; only a positive spot adds a trailing byte that replaces the
                // varint as the slot, while for spot 0 or below the slot equals the varint. The
                // effect is stamped with the client.cycleClient product.
                if ((mask & 0x1000000) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int effectCount = buffer.readByte(1919602842);

                    if (effectCount > 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        for (int j = 0; j < effectCount; ++j) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            int groupId = buffer.readSmartShort(-416366850);
                            int spotId = buffer.readSmartShort(-370660974);

                            if (32767 != spotId) {
                                int delay = buffer.readSmartShort(240068736);
                                int transform = buffer.readVarInt(1217323147);
                                int slot = transform;

                                if (spotId > 0) {
                                    if (guard == -2108739579) {
                                        throw new IllegalStateException();
                                    }

                                    slot = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                                }

                                int distance = 918470751 * client.cycleClient;
                                npc.addEffect(groupId, distance, spotId, delay, transform, slot, (byte) -75);
                            } else {
                                Actor3.removeEffect(npc, groupId, 1864318878);
                            }
                        }
                    }
                }

                // Overhead text also resets the stance with -1 and sets the timer field, so all
                // three change together.
                if ((mask & 0x10) != 0) {
                    npc.overheadText = buffer.readString((byte) 0);
                    npc.setStance(-1);
                    npc.timer = 2075005140;
                }

                // update name
                if ((mask & 0x200) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    Npc.setName(npc, buffer.readString((byte) 0), 1212419043);
                }

                // Reads a varint and lets applyMoveUpdate take whatever further bytes it needs
                // from the same buffer, so its consumption is part of this layout.
                if ((mask & 0x20) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    npc.applyMoveUpdate(buffer.readVarInt(-335677459), buffer, -576861795);
                }

                // Shift block: target X and Z are offsets from the client.cycleClient product, X
                // read through readSmartOffset and Z as a signed byte, followed by three negated
                // bytes and a byte passed on as the bit offset.
                if ((mask & 0x100) != 0) {
                    if (guard == -2108739579) {
                        return;
                    }

                    int moveToX = client.cycleClient * 918470751 + buffer.readSmartOffset(2109160160);
                    int moveToZ = client.cycleClient * 918470751 + buffer.readSignedByte((byte) 9);
                    byte xOrdinal = PacketBuffer4.readNegByte(buffer, -2129491511);
                    byte zOrdinal = buffer.readNegatedByte(-1908550177);
                    byte angularOrdinal = PacketBuffer4.readNegByte(buffer, -1915729911);
                    int bitOffset = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                    npc.setShift(moveToX, moveToZ, xOrdinal, zOrdinal, angularOrdinal, (byte) bitOffset, 872500432);
                }

                // Animation slot: 65535 becomes -1 for both ids, and a slot is set only when both
                // are valid; otherwise the slot is cleared and, if the interact byte was nonzero,
                // setInteract is called. All three values are read before the npc null test, so
                // the buffer advances even when no NPC is present.
                animSlot: {
                    if ((mask & 0x8) != 0) {
                        if (guard == -2108739579) {
                            return;
                        }

                        int slotAnim = buffer.readShort((byte) 20);
                        if (slotAnim == 65535) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            slotAnim = -1;
                        }

                        int slotFrame = buffer.readUnsignedShortSmart(374360678);
                        if (slotFrame == 65535) {
                            if (guard == -2108739579) {
                                return;
                            }

                            slotFrame = -1;
                        }

                        boolean interact = false;
                        if (buffer.readByte(1359869915) != 0) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            interact = true;
                        }

                        if (npc != null) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            if (-1 != slotAnim) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                if (slotFrame != -1) {
                                    npc.setAnimSlot(slotAnim, slotFrame, interact, (byte) 41);
                                    break animSlot;
                                }

                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }
                            }

                            npc.clearAnimSlot((byte) -37);
                            if (interact) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                npc.setInteract((byte) 63);
                            }
                        }
                    }
                }

                // Reads and discards two values so later blocks start at the right offset;
                // removing these reads would shift everything after them.
                if ((0x40 & mask) != 0) {
                    buffer.readSignedShort(-1450860620);
                    buffer.readSmartUnsigned(1239350027);
                }

                // applyEffect receives a single varint from the stream.
                if ((0x8000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    npc.applyEffect(buffer.readVarInt(-4395530), -1604469922);
                }

                // Definition change: loads the definition by id, sets it through setDefinition and
                // directly on the field, then syncs the NPC. Because it runs before the 0x10000
                // and 0x800000 blocks, those blocks size colour lists and take defaults from the
                // new definition when several bits arrive in one update.
                if ((0x80 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int definitionId = buffer.readSignedShort(-1547278828);
                    NpcDefinition def = SceneHelper.loadDefinition(definitionId, -1682618582);
                    npc.setDefinition(def);
                    npc.definition = def;
                    ActorSync.syncNpc(npc, 1130640245);
                }

                // Third override layout: a varint model count with signed smart ids, colour lists
                // sized from the definition as in the 0x100000 block but read as unsigned shorts,
                // and useDefaults only when the 0x10 section's smart value is 1; the uid uses
                // nextUidAlt and the result goes to applyOverride.
                if ((0x10000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int overrideFlags = buffer.readSmartUnsigned(1239350027);
                    int[] modelList;

                    if (1 == (overrideFlags & 0x1)) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        npc.resetOverride(1576249817);
                    } else {
                        if ((overrideFlags & 0x2) == 2) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readVarInt(-871526809);
                            modelList = new int[value];

                            for (int j = 0; j < value; ++j) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                modelList[j] = buffer.readSmartSigned(126806149);
                            }
                        } else {
                            modelList = null;
                        }

                        short[] colorA = null;
                        if ((overrideFlags & 0x4) == 4) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            int colorCountA = 0;
                            if (npc.definition.colorsToReplaceOld != null) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                colorCountA = npc.definition.colorsToReplaceOld.length;
                            }

                            colorA = new short[colorCountA];

                            for (int j = 0; j < colorCountA; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorA[j] = (short) buffer.readUnsignedShort(-284563019);
                            }
                        }

                        short[] colorB = null;
                        if ((overrideFlags & 0x8) == 8) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            int colorCountB = 0;
                            if (npc.definition.colorToReplace != null) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorCountB = npc.definition.colorToReplace.length;
                            }

                            colorB = new short[colorCountB];

                            for (int j = 0; j < colorCountB; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorB[j] = (short) buffer.readUnsignedShort(-284563019);
                            }
                        }

                        boolean useDefaults = false;
                        if ((overrideFlags & 0x10) != 0) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            int flagValue = buffer.readSmartUnsigned(1239350027);
                            if (flagValue == 1) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                useDefaults = true;
                            }
                        }

                        long uid = (Npc.nextUidAlt -= 857987289) * -1618683753 - 1;
                        NpcOverrideData npcOverride = new NpcOverrideData(uid, modelList, colorA, colorB, false, (short) -1,
                                useDefaults);
                        npc.applyOverride(npcOverride, 188532187);
                    }
                }

                // Position block: target X and Z are offsets from the client.cycleClient product,
                // moveStart and moveEnd restart at 0, and then the first animStepX and animStepZ
                // entries are added to position and bounds; the additions must follow the
                // assignments, or the assignments would overwrite them.
                if ((mask & 0x800) != 0) {
                    npc.posX = buffer.readNegatedByte(1082302551) * -1313954657;
                    npc.posZ = buffer.readUnsignedByte(538657789) * 1028284515;
                    npc.boundX = PacketBuffer4.readNegByte(buffer, -2078185817) * 857897345;
                    npc.boundZ = buffer.readNegatedByte(-455911100) * -729205821;
                    npc.targetX = (buffer.readUnsignedShortSmart(-655055893) + 918470751 * client.cycleClient) * -1276465915;
                    npc.targetZ = (buffer.readUnsignedShort(-284563019) + 918470751 * client.cycleClient) * 247350201;
                    npc.orientation = buffer.readUnsignedShort(-284563019) * 931268099;
                    npc.moveStart = 0;
                    npc.moveEnd = 0;
                    npc.posX += npc.animStepX[0] * -1313954657;
                    npc.posZ += 1028284515 * npc.animStepZ[0];
                    npc.boundX += 857897345 * npc.animStepX[0];
                    npc.boundZ += npc.animStepZ[0] * -729205821;
                }

                // Stance block: a 32-bit int whose low 15 bits each decide, in order, whether the
                // matching field is read from the stream or copied from the definition, and only
                // set bits consume bytes. Example: value 0x3 reads standAnim and standTurnAnim
                // from the stream and takes the other 13 fields from the definition. Each bit, its
                // reader and its target field must stay paired in this order.
                if ((0x800000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    value = PacketBuffer4.readIntBE(buffer, -117494641);
                    int fieldValue;
                    if ((value & 0x1) != 0) {
                        if (guard == -2108739579) {
                            return;
                        }

                        fieldValue = buffer.readShort((byte) 20);
                    } else {
                        fieldValue = npc.definition.secondarySoundId * -712597363;
                    }

                    npc.standAnim = 860893809 * fieldValue;
                    if ((value & 0x2) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShortSmart(1356541270);
                    } else {
                        fieldValue = npc.definition.contrastId * -901819445;
                    }

                    npc.standTurnAnim = fieldValue * -1930746885;
                    if ((value & 0x4) != 0) {
                        if (guard == -2108739579) {
                            return;
                        }

                        fieldValue = buffer.readSignedShort(-2116546759);
                    } else {
                        fieldValue = -743050037 * npc.definition.rotation;
                    }

                    npc.targetSpeed = -1790401191 * fieldValue;
                    if ((value & 0x8) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShortSmart(1947322702);
                    } else {
                        fieldValue = npc.definition.footprintSize * 945692145;
                    }

                    npc.turnSpeed = 793865047 * fieldValue;
                    if ((value & 0x10) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readShort((byte) 20);
                    } else {
                        fieldValue = -927425863 * npc.definition.contrastLevel;
                    }

                    npc.walkSpeed = fieldValue * 1825317463;
                    if ((value & 0x20) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readSignedShort(-1627761152);
                    } else {
                        fieldValue = npc.definition.brightness * -1040177885;
                    }

                    npc.runSpeed = fieldValue * -1224891455;
                    if ((value & 0x40) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readShort((byte) 20);
                    } else {
                        fieldValue = 386061673 * npc.definition.lightModifier;
                    }

                    npc.idleAnim = fieldValue * 645973323;
                    if ((value & 0x80) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShortSmart(-1215637272);
                    } else {
                        fieldValue = npc.definition.specularLevel * 1659652605;
                    }

                    npc.turnLeftAnim = fieldValue * -1043362681;
                    if ((value & 0x100) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShortSmart(227695918);
                    } else {
                        fieldValue = npc.definition.contourLevel * 523667805;
                    }

                    npc.turnRightAnim = fieldValue * 542674461;
                    if ((value & 0x200) != 0) {
                        if (guard == -2108739579) {
                            return;
                        }

                        fieldValue = buffer.readUnsignedShort(-284563019);
                    } else {
                        fieldValue = npc.definition.ambientLevel * -948179179;
                    }

                    npc.walkAnim = fieldValue * 262643613;
                    if ((value & 0x400) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readShort((byte) 20);
                    } else {
                        fieldValue = -1660185875 * npc.definition.specularPower;
                    }

                    npc.turnAroundAnim = fieldValue * 1234473933;
                    if ((value & 0x800) != 0) {
                        if (guard == -2108739579) {
                            return;
                        }

                        fieldValue = buffer.readUnsignedShort(-284563019);
                    } else {
                        fieldValue = npc.definition.scaleOffset * 1798160381;
                    }

                    npc.runAnim = fieldValue * 2067123413;
                    if ((value & 0x1000) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShort(-284563019);
                    } else {
                        fieldValue = npc.definition.shadowStrength * 111285557;
                    }

                    npc.turnLeftWalkAnim = fieldValue * 106943689;
                    if ((value & 0x2000) != 0) {
                        if (guard == -2108739579) {
                            throw new IllegalStateException();
                        }

                        fieldValue = buffer.readUnsignedShort(-284563019);
                    } else {
                        fieldValue = npc.definition.lightPitch * -1609603159;
                    }

                    npc.turnRightWalkAnim = fieldValue * -1877199793;
                    if ((value & 0x4000) != 0) {
                        fieldValue = buffer.readShort((byte) 20);
                    } else {
                        fieldValue = npc.definition.ambientSoundId * -980680259;
                    }

                    npc.runTurnAnim = fieldValue * -941909741;
                }

                // Reads and discards a short and a byte so later blocks stay aligned.
                if ((0x80000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    buffer.readUnsignedShort(-284563019);
                    buffer.readByte(1540797993);
                }

                // Fourth override layout, with a recolour mode: bit 4 first reads a varint, and
                // the value 1 makes a signed short recolour mode follow. When a mode other than -1
                // is present the colour list is skipped and colorA stays null; otherwise a varint
                // count and that many entries follow. Example: varint 1 then mode 7 reads no list,
                // while varint 0 goes straight to the count and list.
                if ((0x2000 & mask) != 0) {
                    if (guard == -2108739579) {
                        throw new IllegalStateException();
                    }

                    int overrideFlags = buffer.readVarInt(1510587474);
                    int[] modelList;
                    if (1 == (overrideFlags & 0x1)) {
                        npc.resetOverride(-2534115);
                    } else {
                        if ((overrideFlags & 0x2) == 2) {
                            if (guard == -2108739579) {
                                throw new IllegalStateException();
                            }

                            value = buffer.readByte(1834905401);
                            modelList = new int[value];

                            for (int j = 0; j < value; ++j) {
                                modelList[j] = buffer.readIntSmart(1593002913);
                            }
                        } else {
                            modelList = null;
                        }

                        short[] colorA;
                        boolean hasRecolorMode;
                        short recolorMode;
                        recolor:
                        {
                            colorA = null;
                            recolorMode = -1;
                            hasRecolorMode = false;
                            if (4 == (overrideFlags & 0x4)) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                if (buffer.readVarInt(-100919892) == 1) {
                                    if (guard == -2108739579) {
                                        return;
                                    }

                                    hasRecolorMode = true;
                                }

                                if (hasRecolorMode) {
                                    recolorMode = (short) buffer.readSignedShort(-1697407181);
                                }

                                // a set recolor mode replaces the color list
                                if (hasRecolorMode) {
                                    if (guard == -2108739579) {
                                        throw new IllegalStateException();
                                    }

                                    if (-1 != recolorMode) {
                                        break recolor;
                                    }

                                    if (guard == -2108739579) {
                                        throw new IllegalStateException();
                                    }
                                }

                                // Reached only when no recolour mode other than -1 arrived.
                                int count = buffer.readVarInt(1536072118);
                                colorA = new short[count];

                                for (int j = 0; j < count; ++j) {
                                    colorA[j] = (short) buffer.readUnsignedShortSmart(-1302610193);
                                }
                            }
                        }

                        short[] colorB = null;
                        if (8 == (overrideFlags & 0x8)) {
                            int count = buffer.readVarInt(945645310);
                            colorB = new short[count];

                            for (int j = 0; j < count; ++j) {
                                if (guard == -2108739579) {
                                    throw new IllegalStateException();
                                }

                                colorB[j] = (short) buffer.readShort((byte) 20);
                            }
                        }

                        boolean useDefaults = false;
                        if ((overrideFlags & 0x10) != 0) {
                            if (guard == -2108739579) {
                                return;
                            }

                            useDefaults = true;
                        }

                        int[] extraValues;
                        boolean hasExtra;
                        int extraType;
                        if ((overrideFlags & 0x20) != 0) {
                            if (guard == -2108739579) {
                                return;
                            }

                            hasExtra = true;
                            extraType = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                            int extraCount = PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                            extraValues = new int[extraCount];
                            for (int j = 0; j < extraCount; ++j) {
                                if (guard == -2108739579) {
                                    return;
                                }

                                extraValues[j] = buffer.readUnsignedShortSmart(1467818874);
                            }
                        } else {
                            extraType = 0;
                            extraValues = null;
                            hasExtra = false;
                        }

                        // Uses the nextUidAlt counter like the other applyOverride layouts, and
                        // passes the recolour flag and mode on with the lists.
                        long uid = (Npc.nextUidAlt -= 857987289) * -1618683753 - 1;
                        NpcOverrideData npcOverride = new NpcOverrideData(uid, modelList, colorA, colorB, hasRecolorMode, recolorMode, useDefaults,
                                hasExtra, extraType, extraValues);
                        npc.applyOverride(npcOverride, 336249851);
                    }
                }

                // Reads and discards one byte to keep the following block aligned.
                if ((0x20000 & mask) != 0) {
                    PacketBuffer4.readUnsignedByteNeg(buffer, -2048606384);
                }

                // The tint is a 24-bit value from readMedium.
                if ((0x4000 & mask) != 0) {
                    npc.colorTint = buffer.readMedium((byte) -12) * 732168367;
                }
            }
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.em()");
        }

    }

    /**
     * Copies the first model.count values into the shared Model.shortBuffer, truncating each int
     * to 16 bits, and returns that shared array rather than a copy, so the next call overwrites
     * the result and slots past count keep earlier data. The buffer grows to values.length + 100
     * only when it is shorter than values.length; for values.length 50 and a 40-slot buffer it
     * becomes 150 slots.
     */
    public static short[] copyShortBuffer(Model model) {
        if (Model.shortBuffer.length < model.values.length) {
            Model.shortBuffer = new short[model.values.length + 100];
        }

        for (int i = 0; i < model.count; ++i) {
            Model.shortBuffer[i] = (short) model.values[i];
        }

        return Model.shortBuffer;
    }

    /**
     * Opens resource.url as an HttpsURLConnection; a connection of another type fails the cast
     * with ClassCastException, which is wrapped with tag "dw.aa()". When trustAll is false, the
     * shared LenientSslFactory.instance is created on first need and set as the socket factory;
     * then configureConnection runs with 45. On that path fake must equal 4934475, or
     * IllegalStateException is thrown.
     */
    URLConnection openSslConnectionChecked(ResourceEntry resource, int fake) throws IOException {

        try {
            HttpsURLConnection sslConn = (HttpsURLConnection) resource.url.openConnection();

            if (!trustAll) {
                if (4934475 != fake) {
                    throw new IllegalStateException();
                }

                if (LenientSslFactory.instance == null) {
                    if (4934475 != fake) {
                        throw new IllegalStateException();
                    }

                    LenientSslFactory.instance = new LenientSslFactory();
                }

                sslConn.setSSLSocketFactory(LenientSslFactory.instance);
            }

            this.configureConnection(sslConn, (byte) 45);

            return sslConn;
        } catch (RuntimeException err) {
            throw MapRegion3.wrapException(err, "dw.aa()");
        }
    }

    /**
     * Same steps as openSslConnectionChecked without the argument check or exception wrapping; it
     * differs only in passing 115 to configureConnection.
     */
    URLConnection openSslConnection(ResourceEntry resource) throws IOException {

        HttpsURLConnection sslConn = (HttpsURLConnection) resource.url.openConnection();

        if (!trustAll) {
            if (LenientSslFactory.instance == null) {
                LenientSslFactory.instance = new LenientSslFactory();
            }

            sslConn.setSSLSocketFactory(LenientSslFactory.instance);
        }

        this.configureConnection(sslConn, (byte) 115);

        return sslConn;
    }

    /**
     * Same as openSslConnection except that it passes 38 to configureConnection.
     */
    URLConnection openSslConnectionQuiet(ResourceEntry resource) throws IOException {

        HttpsURLConnection sslConn = (HttpsURLConnection) (resource.url.openConnection());

        if (!trustAll) {
            if (LenientSslFactory.instance == null) {
                LenientSslFactory.instance = new LenientSslFactory();
            }

            sslConn.setSSLSocketFactory(LenientSslFactory.instance);
        }

        this.configureConnection(sslConn, (byte) 38);

        return sslConn;
    }

    /**
     * Opens and configures with 35, like openConnection. Runtime failures are wrapped with
     * "dw.aj()", and the outer catch passes every Throwable, including a checked IOException,
     * through sneakyThrow, so it reaches callers although the method declares no exception.
     */
    URLConnection openPlainConnection(ResourceEntry resource, int fake) {
        try {
            try {
                URLConnection inStream = resource.url.openConnection();
                this.configureConnection(inStream, (byte) 35);
                return inStream;
            } catch (RuntimeException err) {
                throw MapRegion3.wrapException(err, "dw.aj()");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Opens and configures with 18, with no scheme check, and lets IOException propagate.
     */
    URLConnection openUnsecuredConnection(ResourceEntry resource) throws IOException {
        URLConnection inStream = resource.url.openConnection();
        this.configureConnection(inStream, (byte) 18);
        return inStream;
    }

    /**
     * Same https opening and factory installation as openSslConnection, passing 73 to
     * configureConnection.
     */
    URLConnection openHttpsConnection(ResourceEntry resource) throws IOException {
        HttpsURLConnection sslConn = (HttpsURLConnection) (resource.url.openConnection());

        if (!trustAll) {
            if (LenientSslFactory.instance == null) {
                LenientSslFactory.instance = new LenientSslFactory();
            }

            sslConn.setSSLSocketFactory(LenientSslFactory.instance);
        }

        this.configureConnection(sslConn, (byte) 73);

        return sslConn;
    }

    /**
     * Same scheme dispatch, failure marking and disconnect as fetch, without a guard or exception
     * wrapping: an unsupported scheme sets the FLAG_B state and returns, and an IOException is
     * recorded in resource.state instead of propagating.
     */
    @Override
    void download(ResourceEntry resource) throws IOException {

        URLConnection inStream = null;

        try {
            String scheme = resource.url.getProtocol();

            if (scheme.equals("http")) {
                inStream = openConnection(this, resource, 1493702071);
            } else if (scheme.equals("https")) {
                inStream = openSslConnectionChecked(resource, 4934475);
            } else {
                resource.state = ResourceEntry.FLAG_B * 1548669991;
                return;
            }

            UrlFetcher.processConnection(this, inStream, resource, -1727829676);
        } catch (IOException err) {
            resource.state = ResourceEntry.FLAG_B * 1548669991;
        } finally {
            // Both schemes produce HttpURLConnection instances, so both are disconnected here once
            // processing ends or fails.
            if (inStream != null && inStream instanceof HttpURLConnection) {
                ((HttpURLConnection) inStream).disconnect();
            }

        }

    }

    /**
     * Same https opening and factory installation as openSslConnection, passing 33 to
     * configureConnection.
     */
    URLConnection openSecureConnection(ResourceEntry resource) throws IOException {
        HttpsURLConnection sslConn = (HttpsURLConnection) (resource.url.openConnection());

        if (!trustAll) {
            if (LenientSslFactory.instance == null) {
                LenientSslFactory.instance = new LenientSslFactory();
            }

            sslConn.setSSLSocketFactory(LenientSslFactory.instance);
        }

        this.configureConnection(sslConn, (byte) 33);

        return sslConn;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception can be thrown without a
        // throws declaration; callers write throw sneakyThrow(x) so the statement ends control
        // flow, although no value is ever returned.
        throw (T) thrown;
    }

    public static final int defaultBufferBits = 31;

    static final int headerSize = 12;

    static final int retryLimit = 5;

    static int activeFetchCount;

    /**
     * Read by every https opener: when false, LenientSslFactory.instance is installed on the
     * connection; when true, no factory is set here.
     */
    final boolean trustAll;
}

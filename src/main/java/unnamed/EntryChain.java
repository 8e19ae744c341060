/*
 * Decodes a chain of typed entries from a packet buffer and replays them onto a ClanChannelImpl. A
 * header of two longs (timestamp and sessionId) comes first, followed by type bytes until a zero
 * byte ends the chain; each type byte names one of five StreamCodec subclasses, which reads its
 * own payload. Replay happens only when both header values match the channel's hash and ownerHash.
 * Each entry then writes into the channel and ownerHash is advanced, so the same chain no longer
 * matches afterwards. A cached CachedResource loader and a minimap marker routine sit alongside.
 */
package unnamed;

public class EntryChain {

    /**
     * Returns the CachedResource for id from the shared LRU cache. On a miss it reads the bytes
     * via readFile(16, id), decodes them and stores the result under the same key, so later calls
     * get that object. Runtime failures are rethrown wrapped with a location tag.
     */
    public static CachedResource loadOpDef(int id, int check) {
        try {
            final LruCache2 cache = CachedResource.cache;
            final long key = id;
            CachedResource cachedResource = (CachedResource) cache.get(key);

            if (cachedResource != null) {
                if (check <= -1641679893) {
                    throw new IllegalStateException();
                }

                return cachedResource;
            } else {
                final byte[] data = CachedResource.settings.readFile(16, id, 1064738002);
                cachedResource = new CachedResource(new PacketBuffer4(data));
                CacheUtil.put(CachedResource.cache, cachedResource, key);
                return cachedResource;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "it.ax(" + ')');
        }
    }

    /**
     * Header value that, after scaling, must equal channel.hash before any entry is applied.
     */
    long timestamp;
    /**
     * Decoded entries in wire order; the decode methods append to it and the apply methods walk it
     * from firstNode.
     */
    CircularNodeList entries;

    /**
     * Second header value, which must match channel.ownerHash (each side scaled) for the chain to
     * apply; the constructor's initial value is overwritten by decoding.
     */
    public long sessionId;
    /**
     * Type-byte values for entry kinds; they equal the literals 4, 5, 2 and 1 that the other
     * decoders compare against.
     */
    static final int TYPE_FOUR;
    static final int TYPE_FIVE;
    static final int TYPE_TWO;
    static final int TYPE_ONE;

    /**
     * Packs three ints by shift and add: high 1, middle 2, low 3 gives 256 + 16 + 3 = 275. The
     * parts only stay apart while middle is below 32 and low below 8. The arithmetic is int, and
     * only the sum is widened to long; the byte argument is not read.
     */
    static long computeKey(int high, int middle, int low, byte unused) {
        return (high << 8) + (middle << 3) + low;
    }

    /**
     * entries must exist before decodeInto runs because decoding appends to it; the value passed
     * is the one decodeInto requires for its loop to run.
     */
    public EntryChain(PacketBuffer4 buf) {
        super();
        this.sessionId = 90764744204405051L;
        this.entries = new CircularNodeList();
        this.decodeInto(buf, -52665203);
    }

    /**
     * Draws a marker for offset (dx, dy) from origin (x, y). Offsets up to 65 units away (squared
     * 4225) or at least 300 units (squared 90000) go straight to the minimap sprite drawer.
     * Offsets in between are drawn as an arrow, but only when check exceeds 92.
     */
    static void drawMarker(int x, int y, int dx, int dy, PackedValue rotation, Bitmap2 bitmap, SpanTable bounds, byte check) {
        try {
            int distanceSq = dx * dx + dy * dy;
            if (distanceSq > 4225 && check <= 92) {
                throw new IllegalStateException();
            }

            if (distanceSq <= 4225 || distanceSq >= 90000) {
                MinimapRenderer.drawSpriteOnMinimap(x, y, dx, dy, rotation, bitmap, bounds);
                return;
            }

            if (check <= 92) {
                return;
            }

            // Mid-range targets get an arrow on a circle around the centre, pointing toward them
            int sin = rotation.readPackedValue(273881964);
            int cos = PackedValue.readInt(rotation, (byte) -81);
            // Rotates the offset by the map rotation; the products are shifted right by 16, which
            // treats sin and cos as 16-bit fixed-point factors.
            int rotatedX = dx * cos + sin * dy >> 16;
            int rotatedY = cos * dy - sin * dx >> 16;
            // atan2(x, y) measures from the +y axis, so angle 0 puts the arrow at the top of the
            // ring and positive angles move it clockwise on screen.
            double angle = Math.atan2(rotatedX, rotatedY);
            // Ring radius is half the scaled originX extent minus 25.
            int radius = bounds.originX * -178258207 / 2 - 25;
            // Subtracting 10 centres the 20-wide image on the ring point. For example, at angle 0
            // drawX is x + half-width - 10 and drawY is y + half-height - radius - 20.
            int drawX = x + bounds.originX * -178258207 / 2 + (int) (Math.sin(angle) * (double) radius) - 10;
            int drawY = y + bounds.originY * -60720163 / 2 - ((int) (Math.cos(angle) * (double) radius) + 10) - 10;
            CurveMath.cachedCurve.drawRotated(drawX, drawY, 20, 20, 15, 15, angle, 256);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "it.ad(" + ')');
        }
    }

    /**
     * Static twin of decodeEntries. It reads the two scaled header longs and then loops on type
     * bytes; each nonzero type builds its entry, which reads its payload with readWithMode and is
     * appended. For example, bytes 4, a PairEntry payload, 0 yield one PairEntry. An unknown type
     * calls Errors.fail and stops without appending.
     */
    public static void decodeChain(EntryChain chain, PacketBuffer4 buf) {
        if (chain == null) {
            chain.decodeEntries(buf);
        } else {
            chain.timestamp = PacketBuffer4.readLongUnsigned(buf, 1356058124) * -3974076119721129597L;
            chain.sessionId = PacketBuffer4.readLongUnsigned(buf, 1387499293) * -90764744204405051L;

            StreamCodec entry;
            // A type byte is read before the loop and again after each entry, so every payload is
            // preceded by its own type.
            int type = buf.readUnsignedByteRaw(1277260688);

            while (true) {
                if (type != 0) {
                    if (type == 1) {
                        entry = new ConfigEntry(chain);
                    } else if (TYPE_FOUR == type) {
                        entry = new PairEntry(chain);
                    } else if (3 == type) {
                        entry = new StringHasher(chain);
                    } else if (TYPE_TWO == type) {
                        entry = new ShortTextRecord(chain);
                    } else {
                        if (TYPE_FIVE != type) {
                            Errors.fail("");
                            break;
                        }

                        entry = new ShortNumberRecord(chain);
                    }

                    entry.readWithMode(buf, (byte) -110);
                    chain.entries.addLast(entry);
                    type = buf.readUnsignedByteRaw(1489792484);
                    continue;
                }

                break;
            }

        }
    }

    /**
     * Static twin of applyAll: entries are written only when timestamp matches channel.hash and
     * sessionId matches ownerHash, each side multiplied by its constant first; otherwise
     * Errors.fail is called and nothing is written.
     */
    public static void dispatch(EntryChain chain, ClanChannelImpl channel) {
        if (chain == null) {
            chain.applyAll(channel);
        }

        if (chain.timestamp * 2522743253030374699L == channel.hash && chain.sessionId * -6280567702907856883L == channel.ownerHash * 3030275607603055841L) {
            StreamCodec entry = (StreamCodec) chain.entries.firstNode();

            while (entry != null) {
                entry.writeWithFlag(channel, -1962421627);
                entry = (StreamCodec) chain.entries.removeFirstOrNull();
            }

            // Adding a nonzero constant changes ownerHash, and because the comparison multiplier
            // is odd the scaled product changes too, so this chain's sessionId stops matching.
            channel.ownerHash += 678123722179360545L;
        } else {
            Errors.fail("");
        }
    }

    /**
     * Instance twin of decodeChain using literal type values; an unknown type calls Errors.fail
     * and keeps the entries read so far.
     */
    void decodeEntries(PacketBuffer4 buf) {
        this.timestamp = PacketBuffer4.readLongUnsigned(buf, 57938390) * -3974076119721129597L;
        this.sessionId = PacketBuffer4.readLongUnsigned(buf, 274363618) * -90764744204405051L;

        int type = buf.readUnsignedByteRaw(1913364804);

        StreamCodec entry;
        while (true) {
            if (0 != type) {
                if (type == 1) {
                    entry = new ConfigEntry(this);
                } else if (4 == type) {
                    entry = new PairEntry(this);
                } else if (3 == type) {
                    entry = new StringHasher(this);
                } else if (2 == type) {
                    entry = new ShortTextRecord(this);
                } else {
                    if (5 != type) {
                        Errors.fail("");
                        break;
                    }

                    entry = new ShortNumberRecord(this);
                }

                entry.readWithMode(buf, (byte) -112);
                this.entries.addLast(entry);
                type = buf.readUnsignedByteRaw(1433088126);
                continue;
            }

            break;
        }

    }

    /**
     * Like applyAll, but a header mismatch throws, and check must equal 1937378955. The hash test
     * runs first, so a hash mismatch is reported before a bad check; all failures are rethrown
     * wrapped with a location tag.
     */
    public void writeWithFlag(ClanChannelImpl channel, int check) {
        try {
            if (this.timestamp * 2522743253030374699L != channel.hash) {
                throw new RuntimeException("");
            }

            if (check != 1937378955) {
                throw new IllegalStateException();
            }

            if (this.sessionId * -6280567702907856883L != channel.ownerHash * 3030275607603055841L) {
                throw new RuntimeException("");
            }

            StreamCodec entry = (StreamCodec) this.entries.firstNode();

            while (entry != null) {
                entry.writeWithFlag(channel, -1962421627);
                entry = (StreamCodec) this.entries.removeFirstOrNull();
            }

            channel.ownerHash += 678123722179360545L;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "it.ao(" + ')');
        }
    }

    /**
     * Writes entries in list order, starting at firstNode and continuing with removeFirstOrNull
     * until it returns null. On a header mismatch Errors.fail is called and the channel is left
     * untouched.
     */
    public void applyAll(ClanChannelImpl channel) {
        if (this.timestamp * 2522743253030374699L == channel.hash && this.sessionId * -6280567702907856883L == channel.ownerHash * 3030275607603055841L) {
            StreamCodec entry = (StreamCodec) this.entries.firstNode();

            while (entry != null) {
                entry.writeWithFlag(channel, -1962421627);
                entry = (StreamCodec) this.entries.removeFirstOrNull();
            }

            channel.ownerHash += 678123722179360545L;
        } else {
            Errors.fail("");
        }
    }

    /**
     * Decoder used by the constructor; the loop runs only while check is -52665203, which the
     * constructor passes. Unlike decodeEntries, an unknown type throws a RuntimeException that is
     * rethrown wrapped, so construction fails instead of keeping a partial chain.
     */
    void decodeInto(PacketBuffer4 buf, int check) {
        try {
            this.timestamp = PacketBuffer4.readLongUnsigned(buf, 618997772) * -3974076119721129597L;
            this.sessionId = PacketBuffer4.readLongUnsigned(buf, -449535742) * -90764744204405051L;
            int type = buf.readUnsignedByteRaw(1958645556);

            while (0 != type && check == -52665203) {
                StreamCodec entry;
                if (type == 1) {
                    if (check != -52665203) {
                        throw new IllegalStateException();
                    }

                    entry = new ConfigEntry(this);
                } else if (4 == type) {
                    if (check != -52665203) {
                        return;
                    }

                    entry = new PairEntry(this);
                } else if (3 == type) {
                    if (check != -52665203) {
                        throw new IllegalStateException();
                    }

                    entry = new StringHasher(this);
                } else if (2 == type) {
                    if (check != -52665203) {
                        throw new IllegalStateException();
                    }

                    entry = new ShortTextRecord(this);
                } else {
                    if (5 != type) {
                        throw new RuntimeException("");
                    }

                    entry = new ShortNumberRecord(this);
                }

                entry.readWithMode(buf, (byte) -58);
                this.entries.addLast(entry);
                type = buf.readUnsignedByteRaw(1852595512);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "it.ax(" + ')');
        }
    }

    static {
        TYPE_FOUR = 4;
        TYPE_FIVE = 5;
        TYPE_TWO = 2;
        TYPE_ONE = 1;
    }

}

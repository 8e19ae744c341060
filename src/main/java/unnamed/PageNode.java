/*
 * A sound emitter that stores four scaled integers (column, row, page index, level) and can follow
 * a parent object. Each overridden getter unscales one of those four fields, so several accessors
 * return the same stored value. The reset, tick and mode hooks resolve the parent again and rerun
 * setup with its key and variant. They set stopping when the parent no longer resolves or when
 * Collider.seed changes during setup. The static load method serves BitFieldInserter entries from
 * a cache and reads and decodes the data on a miss.
 */
package unnamed;

public final class PageNode extends SoundEmitter {
    static final int SEED = 1076101603;
    static final String PREFIX = "m";

    // Values are stored scaled by constant multipliers and unscaled on read.
    final int column;
    final int row;
    final int pageIndex;
    final int level;
    /**
     * Null when the constructor's parent had no definition; every hook then skips parent tracking.
     */
    final NamedObject parent;

    @Override
    int getLevel(int check) {
        // The pageIndex field backs getLevel, getRate, getSource, getSeed, getFadeIn and
        // getFadeOut, so all six return the same value.
        try {
            return pageIndex * -1982039833;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bd.ai(" + ')');
        }
    }

    PageNode(int id, int column, int row, int pageIndex, int level, NamedObject parent) {
        // Origin and size are taken from the parent once, at construction, and are not refreshed
        // later.
        super(id, parent.origin, parent.size);
        this.column = column * -1496925487;
        this.row = row * 2067674905;
        this.pageIndex = pageIndex * 857283287;
        this.level = level * -2058820281;
        // The parent is kept only when it has a definition.
        if (parent.definition != null) {
            this.parent = parent;
        } else {
            this.parent = null;
        }
    }

    public static BitFieldInserter load(int id, int check) {
        try {
            // The cache is keyed by the id widened to long, the same key that the store on a miss
            // uses.
            BitFieldInserter entry = (BitFieldInserter) BitFieldInserter.cache.get((long) id);
            // Only a cache hit looks at check; a miss never throws because of it.
            if (entry != null) {
                // Integrity check on the caller-supplied value
                if (check == -418596531) {
                    throw new IllegalStateException();
                }
                return entry;
            } else {
                // Stored after decoding, so the next call with this id takes the hit path.
                byte[] data = WavLoadThreadFactory.cacheStore.readFile(15, id, 572222323);
                entry = new BitFieldInserter(new PacketBuffer4(data), id);
                CacheUtil.store(BitFieldInserter.cache, entry, (long) id);
                return entry;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bd.ao(" + ')');
        }
    }

    @Override
    int getRate() {
        return pageIndex * -1982039833;
    }

    @Override
    int getStartY() {
        // The row field backs getStartY, getVolumeAt and getDelay.
        return row * -137808599;
    }

    @Override
    int getWidth() {
        // The column field backs getWidth, getPitch, getStartX and getLoops.
        return column * -773464527;
    }

    @Override
    int getSource() {
        return pageIndex * -1982039833;
    }

    @Override
    int getSampleAt(int check) {
        try {
            // The level field backs getSampleAt, getFlags, getMode and getPriority.
            return this.level * 1620915319;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bd.al(" + ')');
        }
    }

    @Override
    int getVolumeAt(int check) {
        try {
            return row * -137808599;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bd.ag(" + ')');
        }
    }

    @Override
    int getSeed() {
        return pageIndex * -1982039833;
    }

    @Override
    int getPitch(int check) {
        try {
            return column * -773464527;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bd.ao(" + ')');
        }
    }

    @Override
    int getStartX() {
        return column * -773464527;
    }

    @Override
    int getFadeIn() {
        return pageIndex * -1982039833;
    }

    @Override
    int getFlags() {
        return level * 1620915319;
    }

    @Override
    int getMode() {
        return level * 1620915319;
    }

    @Override
    int getPriority() {
        return level * 1620915319;
    }

    @Override
    void onReset() {
        // With no tracked parent, a reset leaves the emitter unchanged.
        if (this.parent != null) {
            NamedObject resolved = NamedObject.resolve(this.parent, -1659586482);
            if (resolved == null) {
                this.stopping = true;
            } else {
                // The seed is captured before setup, so a change made inside setup is detected and
                // the emitter is marked stopping.
                int seedBefore = Collider.seed * 586537427;
                this.setup(NamedObject.getKey(resolved, 912876532), resolved.getVariant(-1967047547), -1764554071);
                if (Collider.seed * 586537427 != seedBefore) {
                    this.stopping = true;
                }
            }
        }

    }

    @Override
    void onTick() {
        // Runs the same resolve, setup and seed comparison as onReset on every tick.
        if (this.parent != null) {
            NamedObject resolved = NamedObject.resolve(this.parent, -2134312204);
            if (resolved == null) {
                this.stopping = true;
            } else {
                int seedBefore = Collider.seed * 586537427;
                this.setup(NamedObject.getKey(resolved, 912876532), resolved.getVariant(-1967047547), -1764554071);
                if (Collider.seed * 586537427 != seedBefore) {
                    this.stopping = true;
                }
            }
        }

    }

    @Override
    int getLoops() {
        return column * -773464527;
    }

    @Override
    int getDelay() {
        return row * -137808599;
    }

    @Override
    void setMode(int check) {
        try {
            // When there is nothing to track, check must equal the expected constant or an
            // IllegalStateException is raised, which the catch below wraps.
            if (this.parent == null) {
                if (check != 1844898357) {
                    throw new IllegalStateException();
                }
            } else {
                NamedObject resolved = NamedObject.resolve(this.parent, 2107251162);
                if (resolved == null) {
                    if (check != 1844898357) {
                        throw new IllegalStateException();
                    }
                    this.stopping = true;
                    return;
                }

                // When the parent resolves, check is never compared; only the seed comparison can
                // stop the emitter.
                int seedBefore = Collider.seed * 586537427;
                this.setup(NamedObject.getKey(resolved, 912876532), resolved.getVariant(-1967047547), -1764554071);
                if (Collider.seed * 586537427 != seedBefore) {
                    this.stopping = true;
                }
            }

        } catch (RuntimeException e) {
            // Every RuntimeException is rethrown wrapped with this method's tag, including the
            // check failures above.
            throw MapRegion3.wrapException(e, "bd.ax(" + ')');
        }
    }

    @Override
    int getFadeOut() {
        return pageIndex * -1982039833;
    }
}

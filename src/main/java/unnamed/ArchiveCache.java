/*
 * Caches two kinds of audio loaded from two archives in one NodeHashTable2: decoders read from the
 * data archive through VorbisDecoder2, and SampleData built from SoundEffect entries in the index
 * archive. Every lookup builds a key with makeKey, returns the cached LockedLazy on a hit, and
 * otherwise loads, wraps and inserts a new entry. The id-based entry points first map an id to a
 * group and file, by checking whether the archive has one group or how many files the id's group
 * holds. Sample loads can draw down a caller-supplied budget held in budget[0].
 */
package unnamed;

public class ArchiveCache {

    public static final int SIZE_LIMIT = 1280;
    static final int BUFFER_SIZE = 512;
    /**
     * Archive that sound effects are read from; its group count and per-group file counts decide
     * how an id maps to a group and file.
     */
    Archive index;
    /**
     * Archive that VorbisDecoder2 entries are read from, with ids mapped to groups and files in
     * the same way.
     */
    Archive data;
    /**
     * Holds both decoder and sample entries; the dataArchive flag passed to makeKey keeps their
     * keys apart for the same group and file.
     */
    NodeHashTable2 cache;

    public ArchiveCache(Archive index, Archive data) {

        new NodeHashTable2(256);
        this.cache = new NodeHashTable2(256);
        this.index = index;
        this.data = data;
    }

    /**
     * Static twin of loadCached: returns the decoder entry for a group and file in the data
     * archive, loading and caching it on a miss.
     */
    public static LockedLazy loadEntry(ArchiveCache cache, int groupId, int fileId) {

        if (cache == null) {
            cache.loadCached(groupId, groupId);
        }

        long lv = cache.makeKey(groupId, fileId, true, (byte) 81);
        LockedLazy lk = (LockedLazy) NodeHashTable2.findNode(cache.cache, lv);

        if (lk != null) {
            return lk;
        }

        VorbisDecoder2 voice = VorbisDecoder2.loadFromArchive(cache.data, groupId, fileId);

        if (voice == null) {
            // A missing decoder yields an empty LockedLazy that is not inserted, so a later call
            // for the same group and file tries the archive again.
            return new LockedLazy();
        }
        LockedLazy cached2 = new LockedLazy(voice);
        NodeHashTable2.insertNode(cache.cache, cached2, lv);

        return cached2;
    }

    /**
     * Resolves id through fetchInternal with no budget, so the sample loads however much has
     * already been loaded; a RuntimeException is rethrown through MapRegion3.wrapException with a
     * label.
     */
    public static SampleData fetchArchive(ArchiveCache archiveCache, int id, int unusedId) {
        if (archiveCache == null) {
            archiveCache.checkSize(id, id);
        }

        try {
            return archiveCache.fetchInternal(id, (int[]) null, -1658794482);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.al()");
        }
    }

    /**
     * Maps id to a decoder in the data archive: with a single group, id is the file in group 0;
     * otherwise id is a group that must hold exactly one file, used as file 0. A check of
     * -145829685 or more throws IllegalStateException, which is then wrapped.
     */
    public static LockedLazy loadEntryFallback(ArchiveCache archiveCache, int id, int check) {
        if (archiveCache == null) {
            archiveCache.loadFromGroup(id, id);
        }

        try {
            if (archiveCache.data.getGroupCount(1976492852) == 1) {
                if (check >= -145829685) {
                    throw new IllegalStateException();
                }

                return archiveCache.loadOrFail(0, id, 155772872);
            }

            // A group with zero or several files is rejected here rather than picking one of its
            // files.
            if (Archive.getFileCount(archiveCache.data, id, 937864164) != 1) {
                throw new RuntimeException();
            }

            if (check >= -145829685) {
                throw new IllegalStateException();
            }

            return archiveCache.loadOrFail(id, 0, -1495118528);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ag()");
        }
    }

    /**
     * Returns the sample for a group and file in the index archive, either from the cache or by
     * loading it through SoundEffect.loadFromArchiveC. A non-null budget is consulted only on a
     * miss, and check values at or below -866699588 throw.
     */
    public static SampleData fetchCounted(ArchiveCache archiveCache, int groupId, int fileId, int[] budget, int check) {
        if (archiveCache == null) {
            archiveCache.fetchFromCache(groupId, groupId, budget, groupId);
        }

        try {
            long key = archiveCache.makeKey(groupId, fileId, false, (byte) 79);
            LockedLazy entry = (LockedLazy) NodeHashTable2.findNode(archiveCache.cache, key);
            if (entry != null) {
                if (check <= -866699588) {
                    throw new IllegalStateException();
                } else {
                    // A hit returns the stored value through getValueLocked and leaves the budget
                    // untouched.
                    return entry.getValueLocked((byte) 107);
                }
            } else {
                if (budget != null) {
                    if (check <= -866699588) {
                        throw new IllegalStateException();
                    }

                    // The budget is tested before loading, not against the new sample's size, so
                    // one load can overdraw it: with budget[0] = 100 and a 300-sample result it
                    // ends at -200, and later misses return null until the caller raises it.
                    if (budget[0] <= 0) {
                        if (check <= -866699588) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                }

                SoundEffect effect = SoundEffect.loadFromArchiveC(archiveCache.index, groupId, fileId);
                if (effect == null) {
                    if (check <= -866699588) {
                        throw new IllegalStateException();
                    } else {
                        // A missing effect returns null without caching anything, so the archive
                        // is read again on the next request.
                        return null;
                    }
                } else {
                    SampleData sample = effect.getDefaultSound();
                    LockedLazy created = new LockedLazy(sample);
                    NodeHashTable2.insertNode(archiveCache.cache, created, key);
                    if (budget != null) {
                        if (check <= -866699588) {
                            throw new IllegalStateException();
                        }

                        // The charge is the sample count of the decoded sound.
                        budget[0] -= sample.samples.length;
                        return sample;
                    } else {
                        return sample;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ax()");
        }
    }

    /**
     * Unbudgeted lookup by id; fetchSpriteAlt and fetchSpriteB do the same and differ only in the
     * check value passed on.
     */
    public SampleData fetchSprite(int id) {
        return this.fetchInternal(id, (int[]) null, 2028432009);
    }

    /**
     * Decoder lookup keyed with dataArchive set; only a successful load is inserted into the
     * cache.
     */
    LockedLazy loadCached(int groupId, int fileId) {

        long lv = this.makeKey(groupId, fileId, true, (byte) 70);
        LockedLazy lk = (LockedLazy) NodeHashTable2.findNode(this.cache, lv);

        if (lk != null) {
            return lk;
        }

        VorbisDecoder2 voice = VorbisDecoder2.loadFromArchive(this.data, groupId, fileId);

        if (voice == null) {
            return new LockedLazy();
        }
        LockedLazy cached2 = new LockedLazy(voice);
        NodeHashTable2.insertNode(this.cache, cached2, lv);

        return cached2;
    }

    public SampleData fetchSpriteAlt(int id) {
        return this.fetchInternal(id, (int[]) null, 989470261);
    }

    /**
     * Instance form of loadEntryFallback, with the same id mapping and check rule.
     */
    public LockedLazy loadFromGroup(int id, int check) {
        try {
            if (this.data.getGroupCount(1976492852) == 1) {
                if (check >= -145829685) {
                    throw new IllegalStateException();
                }

                return this.loadOrFail(0, id, 155772872);
            }

            if (Archive.getFileCount(this.data, id, 937864164) != 1) {
                throw new RuntimeException();
            }

            if (check >= -145829685) {
                throw new IllegalStateException();
            }

            return this.loadOrFail(id, 0, -1495118528);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ag()");
        }
    }

    /**
     * Maps id to a sample location in the index archive: a single-group archive uses group 0 with
     * id as the file; otherwise a group of two files uses file 1 and a group of one file uses file
     * 0. Any other file count throws, and the exception is wrapped.
     */
    SampleData fetchInternal(int id, int[] budget, int check) {
        try {
            if (this.index.getGroupCount(2143228221) == 1) {
                if (check == -253207080) {
                    throw new IllegalStateException();
                } else {
                    return fetchCounted(this, 0, id, budget, 1453512107);
                }
            }

            // For example, in a multi-group archive where group 7 holds two files, id 7 loads
            // group 7, file 1.
            if (Archive.getFileCount(this.index, id, -88442095) - 1 == 1) {
                return fetchCounted(this, id, 1, budget, 528685362);
            }

            if (Archive.getFileCount(this.index, id, 658599803) - 1 != 0) {
                throw new RuntimeException();
            }

            if (check == -253207080) {
                throw new IllegalStateException();
            }

            return fetchCounted(this, id, 0, budget, -139727301);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ai()");
        }
    }

    /**
     * Same mapping as loadFromGroup but without a check argument; when the id fits neither layout
     * it calls MissingEntry.report and returns null instead of throwing.
     */
    public LockedLazy loadFallback(int id) {
        if (this.data.getGroupCount(1968748456) == 1) {
            return this.loadOrFail(0, id, 1931827227);
        } else if (Archive.getFileCount(this.data, id, 324620151) == 1) {
            return this.loadOrFail(id, 0, 745869417);
        } else {
            MissingEntry.report();
            return null;
        }
    }

    /**
     * Same as fetchArchive as an instance method; the second argument is not read.
     */
    public SampleData checkSize(int id, int unusedId) {
        try {
            return this.fetchInternal(id, (int[]) null, -1658794482);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.al()");
        }
    }

    LockedLazy loadCachedOrNew(int groupId, int fileId) {

        long lv = this.makeKey(groupId, fileId, true, (byte) 107);
        LockedLazy lk = (LockedLazy) NodeHashTable2.findNode(this.cache, lv);

        if (lk != null) {
            return lk;
        }

        VorbisDecoder2 voice = VorbisDecoder2.loadFromArchive(this.data, groupId, fileId);

        if (voice == null) {
            return new LockedLazy();
        }
        LockedLazy cached2 = new LockedLazy(voice);
        NodeHashTable2.insertNode(this.cache, cached2, lv);

        return cached2;
    }

    public SampleData fetchSpriteB(int id) {
        return this.fetchInternal(id, (int[]) null, -870372926);
    }

    /**
     * Central decoder lookup: it finds the entry keyed with dataArchive set, or loads it from the
     * data archive and caches it. A failed load returns an empty entry that is not cached.
     */
    LockedLazy loadOrFail(int groupId, int fileId, int check) {
        try {
            long key = this.makeKey(groupId, fileId, true, (byte) 124);
            LockedLazy entry = (LockedLazy) NodeHashTable2.findNode(this.cache, key);
            if (entry != null) {
                return entry;
            } else {
                VorbisDecoder2 decoder = VorbisDecoder2.loadFromArchive(this.data, groupId, fileId);
                if (decoder == null) {
                    if (check == 1600321331) {
                        throw new IllegalStateException();
                    } else {
                        return new LockedLazy();
                    }
                } else {
                    LockedLazy created = new LockedLazy(decoder);
                    NodeHashTable2.insertNode(this.cache, created, key);
                    return created;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ao()");
        }
    }

    // Packs group and file into one cache key; keys for the data archive get bit 32 set
    long makeKey(int groupId, int fileId, boolean dataArchive, byte check) {
        // Java precedence groups this as ((groupId << 4) & 0xffff) | ((groupId >> 12) ^ fileId) |
        // (groupId << 16), computed in int and then sign-extended to long; group 1, file 2 gives
        // 16 | 2 | 65536 = 65554.
        long key = (groupId << 4 & '\uffff' | groupId >> 12) ^ fileId | groupId << 16;
        if (dataArchive) {
            // The XOR with 1L << 32 flips bit 32, so 65554 becomes 4295032850; a check of 12 or
            // less throws instead, and callers passing false never reach this test.
            if (check > 12) {
                return key ^ 4294967296L;
            } else {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e) {
                    throw MapRegion3.wrapException(e, "dr.au()");
                }
            }
        } else {
            return key;
        }
    }

    /**
     * Budgeted counterpart of fetchInternal with the same id mapping, but an id that fits no
     * layout is reported through MissingEntry.report and yields null instead of an exception.
     */
    SampleData fetchWithCounts(int id, int[] budget) {
        if (this.index.getGroupCount(1873766598) == 1) {
            return fetchCounted(this, 0, id, budget, -281746777);
        } else if (Archive.getFileCount(this.index, id, 1426006621) - 1 == 1) {
            return fetchCounted(this, id, 1, budget, 355444793);
        } else if (Archive.getFileCount(this.index, id, 1281282839) - 1 == 0) {
            return fetchCounted(this, id, 0, budget, 553005583);
        } else {
            MissingEntry.report();
            return null;
        }
    }

    /**
     * Same budget and caching rules as fetchCounted, but loads through
     * SoundEffect.loadFromArchiveB and getDefaultSoundB. Both methods use the same key, so
     * whichever loads first supplies the cached sample for later calls of either.
     */
    SampleData fetchFromCache(int groupId, int fileId, int[] budget, int check) {
        try {
            long key = this.makeKey(groupId, fileId, false, (byte) 79);
            LockedLazy entry = (LockedLazy) NodeHashTable2.findNode(this.cache, key);
            if (entry != null) {
                if (check <= -866699588) {
                    throw new IllegalStateException();
                } else {
                    return entry.getValueLocked((byte) 107);
                }
            } else {
                if (budget != null) {
                    if (check <= -866699588) {
                        throw new IllegalStateException();
                    }

                    if (budget[0] <= 0) {
                        if (check <= -866699588) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                }

                SoundEffect effect = SoundEffect.loadFromArchiveB(this.index, groupId, fileId);
                if (effect == null) {
                    if (check <= -866699588) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    SampleData sample = effect.getDefaultSoundB();
                    LockedLazy created = new LockedLazy(sample);
                    NodeHashTable2.insertNode(this.cache, created, key);
                    if (budget != null) {
                        if (check <= -866699588) {
                            throw new IllegalStateException();
                        }

                        budget[0] -= sample.samples.length;
                        return sample;
                    } else {
                        return sample;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dr.ax()");
        }
    }

    /**
     * Identical to fetchWithCounts.
     */
    SampleData fetchWithBuffer(int id, int[] budget) {
        if (this.index.getGroupCount(1832090065) == 1) {
            return fetchCounted(this, 0, id, budget, 820760632);
        } else if (Archive.getFileCount(this.index, id, 909300524) - 1 == 1) {
            return fetchCounted(this, id, 1, budget, -501956878);
        } else if (Archive.getFileCount(this.index, id, 1670713105) - 1 == 0) {
            return fetchCounted(this, id, 0, budget, 484499903);
        } else {
            MissingEntry.report();
            return null;
        }
    }

}

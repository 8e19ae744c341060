/*
 * Caches decoded pages of an archive group, one NullHandler per page number, in an LruCache of 64
 * entries that is also the monitor for every cache access. Each cached lookup removes the page,
 * decodes it through decodePage on a miss, and puts it back, all while holding the lock. Decoding
 * reads the page file with source.readFile and, when bytes come back, fills the NullHandler via
 * SpriteLoader.load. A missing file still yields an empty NullHandler.
 */
package unnamed;

import java.util.Iterator;

public class PageCache extends BasePageSource implements EventHandlers {
    /**
     * Both the page cache and the lock every cache access synchronizes on. Clearing it makes the
     * next lookup of each page decode again.
     */
    final LruCache lock;
    final Archive source;
    final int pageSize;

    public PageCache(MenuHandler2 cache, int id, Context2 context, Archive archive) {
        // With no archive, the base class receives 0 in place of the archive hash.
        super(cache, context, archive != null ? Archive.hashOf(archive, id, 17308167) : 0);
        this.lock = new LruCache(64);
        this.source = archive;
        // Stored as id times a constant; decodePage and size multiply it again before passing it
        // to the archive as the group.
        this.pageSize = id * 500497999;
    }

    public static void flushLocked(PageCache pageCache) {
        synchronized (pageCache.lock) {
            pageCache.lock.clear();
        }
    }

    public static Iterator iteratorOf(PageCache pageCache) {
        if (pageCache == null) {
            pageCache.iterator();
        }
        return new EntryIterator(pageCache);
    }

    /**
     * Decodes page directly, bypassing the cache; a missing file gives an empty NullHandler.
     */
    public static NullHandler loadPageBytes(PageCache pageCache, int page) {
        if (pageCache == null) {
            pageCache.readPageBytes(page);
        }
        byte[] bytes = pageCache.source.readFile(pageCache.pageSize * 1474574019, page, 1180524600);
        NullHandler element = new NullHandler(page);
        if (bytes != null) {
            SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
        }
        return element;
    }

    /**
     * Same uncached decode as loadPageBytes, differing only in the constant applied to pageSize
     * and the extra readFile argument.
     */
    public static NullHandler loadPageOrEmpty(PageCache pageCache, int page) {
        if (pageCache == null) {
            return pageCache.decodePage(page, page);
        }
        byte[] bytes = pageCache.source.readFile(pageCache.pageSize * -575877611, page, 961103732);
        NullHandler element = new NullHandler(page);
        if (bytes != null) {
            SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
        }
        return element;
    }

    /**
     * Same uncached decode as loadPageBytes, differing only in the constant applied to pageSize
     * and the extra readFile argument.
     */
    public static NullHandler loadPageRaw(PageCache pageCache, int page) {
        byte[] bytes = pageCache.source.readFile(pageCache.pageSize * -1600825169, page, 600622288);
        NullHandler element = new NullHandler(page);
        if (bytes != null) {
            SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
        }
        return element;
    }


    /**
     * Cached lookup under the lock: a hit is taken out and put back, and a miss is decoded and
     * stored. Because decoding happens while the lock is held, two threads missing the same page
     * decode it once.
     */
    @Override
    protected SpriteLoader findEntry(int i) {
        NullHandler element;

        synchronized (this.lock) {
            element = (NullHandler) this.lock.remove((long) i);
            if (element == null) {
                element = this.decodePage(i, -100970960);
                this.lock.put(element, (long) i);
            }
        }

        return element;
    }


    /**
     * Reads the page file and loads it into a fresh NullHandler. Null bytes return the empty
     * handler, which the cache then keeps like any other page. flag 1825813155 throws when bytes
     * exist; the callers here pass other values.
     */
    NullHandler decodePage(int page, int flag) {
        try {
            byte[] bytes = this.source.readFile(this.pageSize * -1600825169, page, 1160551811);
            NullHandler element = new NullHandler(page);
            if (bytes != null) {
                if (flag == 1825813155) {
                    throw new IllegalStateException();
                }

                SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
                return element;
            } else {
                return element;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xy.af()");
        }
    }

    /**
     * Empties the cache under the lock; every page is decoded again on its next lookup.
     */
    public void flush() {
        synchronized (this.lock) {
            this.lock.clear();
        }
    }

    /**
     * Same cached lookup as findEntry.
     */
    @Override
    protected SpriteLoader findSlot(int i) {
        NullHandler element;

        synchronized (this.lock) {
            element = (NullHandler) this.lock.remove((long) i);
            if (element == null) {
                element = this.decodePage(i, 212633039);
                this.lock.put(element, (long) i);
            }
        }

        return element;
    }


    /**
     * Uncached decode of page, as in loadPageBytes.
     */
    NullHandler readPageBytes(int page) {
        byte[] bytes = this.source.readFile(this.pageSize * 1474574019, page, 1180524600);
        NullHandler element = new NullHandler(page);
        if (bytes != null) {
            SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
        }

        return element;
    }


    /**
     * Uncached decode of page with its own constant on pageSize.
     */
    NullHandler readPageRaw(int page) {
        byte[] bytes = this.source.readFile(this.pageSize * 929282128, page, 1088971418);
        NullHandler element = new NullHandler(page);
        if (bytes != null) {
            SpriteLoader.load(element, new PacketBuffer4(bytes), (byte) 5);
        }

        return element;
    }

    /**
     * Same cached lookup as findEntry.
     */
    @Override
    protected SpriteLoader findAlternate(int i) {
        NullHandler element;

        synchronized (this.lock) {
            element = (NullHandler) this.lock.remove((long) i);
            if (element == null) {
                element = this.decodePage(i, 1982620182);
                this.lock.put(element, (long) i);
            }
        }

        return element;
    }

    /**
     * Same cached lookup as findEntry.
     */
    @Override
    protected SpriteLoader findOther(int i) {
        NullHandler element;

        synchronized (this.lock) {
            element = (NullHandler) this.lock.remove((long) i);
            if (element == null) {
                element = this.decodePage(i, 1410328438);
                this.lock.put(element, (long) i);
            }
        }

        return element;
    }

    // Number of pages: the files in this cache's group of the source archive.
    public int size(int guard) {
        return this.source == null ? 0 : Archive.getFileCount(this.source, this.pageSize * -1600825169, guard);
    }

    /**
     * Clears every cached page, not only page i.
     */
    public void evictPage(int i) {
        try {
            synchronized (this.lock) {
                this.lock.clear();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xy.aw()");
        }
    }

    /**
     * Same cached lookup as findEntry; i1 is not read.
     */
    @Override
    protected SpriteLoader lookupEntry(int i, int i1) {
        try {
            NullHandler element;

            synchronized (this.lock) {
                element = (NullHandler) this.lock.remove((long) i);
                if (element == null) {
                    element = this.decodePage(i, -479453020);
                    this.lock.put(element, (long) i);
                }
            }

            return element;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xy.ax()");
        }
    }

    /**
     * Each call returns a new EntryIterator over this cache.
     */
    @Override
    public Iterator iterator() {
        try {
            return new EntryIterator(this);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xy.iterator()");
        }
    }
}

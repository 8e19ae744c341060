/*
 * Stores numbered records in two files: an index file with one 6-byte entry per id, and a data
 * file of 520-byte sectors, where each record fills a linked chain of sectors. A read takes the
 * record's length and first sector from the index. It then follows the chain, checking in every
 * sector header that the id, chunk number and store id match and that the next pointer lies inside
 * the file. A write first tries to reuse the record's old chain in place; when that fails,
 * writeEntry, writeBlock and writeChecked retry by appending a new chain at the end of the data
 * file. Reads and writes lock the data file and stage bytes in one static sector buffer that all
 * instances share.
 */
package unnamed;

import java.io.IOException;

public final class FileStore {
    static final int SENTINEL = 78;
    // One 520-byte sector: an 8 or 10 byte header followed by the payload.
    static byte[] SECTOR_BUFFER = new byte[520];
    /**
     * Holds the id passed in times -102167509. Everywhere the id is used (sector headers, error
     * messages, the text methods) the code takes storeId * -703901053, and sector headers keep
     * only the low byte of that value.
     */
    int storeId;
    /**
     * The sector file. It is also the object every read and write synchronizes on, so two
     * operations on the same store cannot interleave their seeks and their uses of the shared
     * buffer.
     */
    CachedFile dataFile;
    /**
     * Entry for an id sits at offset id * 6: the record length in 3 big-endian bytes, then the
     * first sector number in 3 bytes. An id whose entry would run past the end of this file has no
     * record.
     */
    CachedFile indexFile;
    /**
     * Holds the limit passed in times -1367983159; the checks compare against maxLength *
     * -755839367. A longer record is refused on write with IllegalArgumentException and treated as
     * broken on read, which returns null.
     */
    int maxLength;

    /**
     * Keeps both files as given and does no I/O. The store id and length limit are stored
     * multiplied, as the fields describe.
     */
    public FileStore(int storeId, CachedFile dataFile, CachedFile indexFile, int maxLength) {
        this.storeId = storeId * -102167509;
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.maxLength = maxLength * -1367983159;
    }

    // Writes the data as a chain of sectors; with update set the existing chain is reused.
    public static boolean writeRecord(FileStore archive, int id, byte[] data, int length, boolean update) {
        // Only the data file is locked, yet the index is also written under this lock, so a chain
        // and its index entry are updated together.
        synchronized (archive.dataFile) {
            try {
                int sectors;
                // In update mode the chain starts where the index says the record already is. A
                // missing entry, a first sector of 0, or one past the sector count returns false,
                // and the caller may then fall back to appending.
                if (update) {
                    long size = archive.indexFile.getSize((byte)-94);
                    int indexPos = id * 6;
                    if (size < indexPos + 6) {
                        return false;
                    }
                    archive.indexFile.seek(indexPos);
                    CachedFile.readFromBuffer(archive.indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                    byte[] header = SECTOR_BUFFER;
                    // Only the first-sector half of the old entry is used here; the new length
                    // replaces the old one when the index is rewritten at the end.
                    sectors = ((header[3] & 255) << 16) + ((header[4] & 255) << 8) + (header[5] & 255);
                    if (sectors <= 0 || sectors > archive.dataFile.getSize((byte)-126) / 520L) {
                        return false;
                    }
                } else {
                    // Appending: the flush makes the file length include buffered writes, and
                    // rounding that length up to whole sectors gives the first free sector.
                    // Example: 1300 bytes gives (1300 + 519) / 520 = 3, so the chain starts at
                    // byte 1560. An empty file gives 0, which is raised to 1, so sector 0 is never
                    // a chain start.
                    archive.dataFile.flushBuffer(1802108485);
                    sectors = (int)((CachedFile.getFileOf(archive.dataFile, -727864319).length() + 519L) / 520L);
                    if (sectors == 0) {
                        sectors = 1;
                    }
                }
                // written counts payload bytes stored so far, chunk is the sequence number each
                // sector header carries (0, 1, 2...), and sector is where the next header goes.
                int written = 0;
                int chunk = 0;
                int sector = sectors;
                while (true) {
                    int nextSector;
                    // Every byte is placed, so the index entry is written last with the new length
                    // and the first sector chosen above. Any return before this point leaves the
                    // old index entry in place.
                    if (written >= length) {
                        byte[] header = SECTOR_BUFFER;
                        header[0] = (byte)(length >> 16);
                        header[1] = (byte)(length >> 8);
                        header[2] = (byte)length;
                        header[3] = (byte)(sectors >> 16);
                        header[4] = (byte)(sectors >> 8);
                        header[5] = (byte)sectors;
                        archive.indexFile.seek(id * 6);
                        archive.indexFile.writeChecked(SECTOR_BUFFER, 0, 6, 1705383826);
                        return true;
                    }
                    // Reusing: this sector's old header is read first to learn where the old chain
                    // goes next. The sector is used only if its header has this id, this chunk
                    // number and this store.
                    if (update) {
                        archive.dataFile.seek(sector * 520L);
                        int storedId;
                        int storedChunk;
                        int storedStore;
                        // Ids above 65535 need 4 id bytes, so their header takes 10 bytes: id(4),
                        // chunk(2), next(3), store(1). Smaller ids use 8 bytes: id(2), chunk(2),
                        // next(3), store(1).
                        if (id > 65535) {
                            CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, 10, (byte)73);
                            byte[] header = SECTOR_BUFFER;
                            storedId = ((header[2] & 255) << 8) + (((header[1] & 255) << 16) + ((header[0] & 255) << 24)) + (header[3] & 255);
                            storedChunk = ((header[4] & 255) << 8) + (header[5] & 255);
                            nextSector = ((header[6] & 255) << 16) + ((header[7] & 255) << 8) + (header[8] & 255);
                            storedStore = header[9] & 255;
                        } else {
                            CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, 8, (byte)73);
                            byte[] header = SECTOR_BUFFER;
                            storedId = (header[1] & 255) + ((header[0] & 255) << 8);
                            storedChunk = ((header[2] & 255) << 8) + (header[3] & 255);
                            nextSector = ((header[5] & 255) << 8) + ((header[4] & 255) << 16) + (header[6] & 255);
                            storedStore = header[7] & 255;
                        }
                        if (storedId != id || storedChunk != chunk) {
                            return false;
                        }
                        if (archive.storeId * -703901053 != storedStore) {
                            return false;
                        }
                        // The next pointer may equal the sector count, because the test is
                        // strictly greater. That is the first sector past the end, where an
                        // appended sector would go.
                        if (nextSector < 0 || nextSector > archive.dataFile.getSize((byte)8) / 520L) {
                            return false;
                        }
                    } else {
                        nextSector = 0;
                    }
                    // The old chain has ended, or this is append mode: continue at the first free
                    // sector. If that equals the sector about to be written, that sector is itself
                    // the unwritten end of the file, so one is skipped to keep the chain from
                    // pointing to itself. Example: a 1040-byte file and current sector 2 give 2,
                    // which becomes 3. Later sectors have no old chain to check, so update is
                    // switched off.
                    if (nextSector == 0) {
                        archive.dataFile.flushBuffer(1802108485);
                        nextSector = (int)((CachedFile.getFileOf(archive.dataFile, -566164134).length() + 519L) / 520L);
                        if (nextSector == 0) {
                            nextSector++;
                        }
                        if (sector == nextSector) {
                            nextSector++;
                        }
                        update = false;
                    }
                    // Whether more data follows is decided before the header goes out. With 510
                    // bytes or fewer left, this is the last sector and its next pointer is 0.
                    if (id > 65535) {
                        int remaining = length - written;
                        if (remaining <= 510) {
                            nextSector = 0;
                        }
                        byte[] header = SECTOR_BUFFER;
                        header[0] = (byte)(id >> 24);
                        header[1] = (byte)(id >> 16);
                        header[2] = (byte)(id >> 8);
                        header[3] = (byte)id;
                        header[4] = (byte)(chunk >> 8);
                        header[5] = (byte)chunk;
                        header[6] = (byte)(nextSector >> 16);
                        header[7] = (byte)(nextSector >> 8);
                        header[8] = (byte)nextSector;
                        // Only the low 8 bits of the store id are written here.
                        header[9] = (byte)(archive.storeId * -703901053);
                        // Header and payload go out in two writes from the same position, so a
                        // full sector is exactly 10 + 510 = 520 bytes.
                        archive.dataFile.seek(sector * 520L);
                        archive.dataFile.writeChecked(SECTOR_BUFFER, 0, 10, 1705383826);
                        if (remaining > 510) {
                            remaining = 510;
                        }
                        // Takes a slice of the caller's array starting at written, so data must
                        // hold at least length bytes.
                        archive.dataFile.writeChecked(data, written, remaining, 1705383826);
                        written += remaining;
                    } else {
                        int remaining = length - written;
                        // Small ids get 512 payload bytes per sector. Example: length 1000 gives
                        // chunk 0 with 512 bytes and a next pointer, then chunk 1 with 488 bytes
                        // and next 0.
                        if (remaining <= 512) {
                            nextSector = 0;
                        }
                        byte[] header = SECTOR_BUFFER;
                        header[0] = (byte)(id >> 8);
                        header[1] = (byte)id;
                        header[2] = (byte)(chunk >> 8);
                        header[3] = (byte)chunk;
                        header[4] = (byte)(nextSector >> 16);
                        header[5] = (byte)(nextSector >> 8);
                        header[6] = (byte)nextSector;
                        header[7] = (byte)(archive.storeId * -703901053);
                        archive.dataFile.seek(sector * 520L);
                        archive.dataFile.writeChecked(SECTOR_BUFFER, 0, 8, 1705383826);
                        if (remaining > 512) {
                            remaining = 512;
                        }
                        archive.dataFile.writeChecked(data, written, remaining, 1705383826);
                        written += remaining;
                    }
                    // While an old chain is still being reused, nextSector is the old chain's next
                    // sector, so an overwritten record keeps its old sectors in the same order.
                    sector = nextSector;
                    chunk++;
                }
            } catch (IOException e) {
                // An I/O failure reports false. If it came before the index write, the index entry
                // is left as it was.
                return false;
            }
        }
    }

    /**
     * The store id as decimal text, the same value idText, idLabel and toString give.
     */
    public static String storeIdText(FileStore archive) {
        if (archive == null) {
            archive.toString();
        }
        return "" + archive.storeId * -703901053;
    }

    /**
     * Lengths below 0 or above the limit throw IllegalArgumentException with the text
     * "store,id,length". Otherwise the record is first written in place and, if that returns
     * false, written again as a new chain at the end of the data file. writeRecordStatic takes
     * this same lock again; synchronized is reentrant, so it does not block.
     */
    public static boolean writeEntry(FileStore archive, int id, byte[] data, int length) {
        synchronized (archive.dataFile) {
            if (length < 0 || length > archive.maxLength * -755839367) {
                throw new IllegalArgumentException(archive.storeId * -703901053 + "," + id + "," + length);
            }
            boolean written = writeRecordStatic(archive, id, data, length, true, 613282148);
            if (!written) {
                written = writeRecordStatic(archive, id, data, length, false, -767032768);
            }
            return written;
        }
    }

    // Index entry: 3-byte length followed by the 3-byte first sector.
    public static byte[] readRecord(FileStore archive, int id) {
        // Returns the record's bytes, or null when the entry is missing or out of range, the chain
        // is broken, or an I/O error occurs.
        synchronized (archive.dataFile) {
            try {
                int length;
                int sector;
                // An entry that would run past the end of the index file means the id was never
                // written.
                long size = archive.indexFile.getSize((byte)-58);
                int indexPos = id * 6;
                if (size < indexPos + 6) {
                    return null;
                }
                archive.indexFile.seek(indexPos);
                CachedFile.readFromBuffer(archive.indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                byte[] header = SECTOR_BUFFER;
                // A length of 0 returns an empty array, but only if its first sector is still in
                // range.
                length = (header[2] & 255) + (((header[1] & 255) << 8) + ((header[0] & 255) << 16));
                sector = (header[5] & 255) + (((header[3] & 255) << 16) + ((header[4] & 255) << 8));
                // The limit check stops a damaged entry from allocating a huge array. The first
                // sector must lie between 1 and the sector count.
                if (length < 0 || length > archive.maxLength * -755839367 || sector <= 0 || sector > archive.dataFile.getSize((byte)-74) / 520L) {
                    return null;
                }
                byte[] result = new byte[length];
                int written = 0;
                int chunk = 0;
                // Reads sector after sector until length bytes are in. A next pointer of 0 before
                // that point means the chain is cut short.
                while (written < length) {
                    if (sector == 0) {
                        return null;
                    }
                    archive.dataFile.seek(sector * 520L);
                    int remaining = length - written;
                    int dataStart;
                    int storedId;
                    int storedChunk;
                    int storedStore;
                    if (id > 65535) {
                        // Only the payload bytes the record still needs are read, together with
                        // the header in one call. This matches the write side, which leaves the
                        // last sector short on disk.
                        if (remaining > 510) {
                            remaining = 510;
                        }
                        CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, remaining + 10, (byte)73);
                        byte[] h = SECTOR_BUFFER;
                        storedId = ((h[0] & 255) << 24) + ((h[1] & 255) << 16) + ((h[2] & 255) << 8) + (h[3] & 255);
                        storedChunk = ((h[4] & 255) << 8) + (h[5] & 255);
                        // sector now holds this header's next pointer; the range check below
                        // applies to it.
                        sector = (h[8] & 255) + (((h[7] & 255) << 8) + ((h[6] & 255) << 16));
                        storedStore = h[9] & 255;
                        dataStart = 10;
                    } else {
                        if (remaining > 512) {
                            remaining = 512;
                        }
                        CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, remaining + 8, (byte)73);
                        byte[] h = SECTOR_BUFFER;
                        storedId = (h[1] & 255) + ((h[0] & 255) << 8);
                        storedChunk = ((h[2] & 255) << 8) + (h[3] & 255);
                        sector = ((h[4] & 255) << 16) + ((h[5] & 255) << 8) + (h[6] & 255);
                        storedStore = h[7] & 255;
                        dataStart = 8;
                    }
                    // Any mismatch gives null rather than a partial record: another id, a chunk
                    // out of order, another store, or a next pointer past the file.
                    if (id != storedId || storedChunk != chunk || archive.storeId * -703901053 != storedStore || sector < 0 || sector > archive.dataFile.getSize((byte)10) / 520L) {
                        return null;
                    }
                    // The payload is copied out of the shared buffer before the next sector's read
                    // overwrites it.
                    int end = remaining + dataStart;
                    while (dataStart < end) {
                        result[written] = SECTOR_BUFFER[dataStart];
                        dataStart++;
                        written++;
                    }
                    chunk++;
                }
                // The last sector's next pointer is only range-checked, not required to be 0; the
                // loop ends on length alone.
                return result;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Uses the same chain walk as writeRecord, but with a while loop and the index write after it.
     * The flag only matters where it is compared with -581756106, and it then throws
     * IllegalStateException. writeEntry, writeBlock and writeChecked pass other values, so for
     * them it behaves like writeRecord.
     */
    public static boolean writeRecordStatic(FileStore archive, int id, byte[] data, int length, boolean update, int flag) {
        if (archive == null) {
            archive.writeRecordInternal(id, data, id, update, id);
        }
        try {
            // The callers in this file already hold this lock, and reentry does not block.
            synchronized (archive.dataFile) {
                try {
                    int sectors;
                    // Update mode reads the first sector from the existing index entry and rejects
                    // 0 or a value past the sector count with false.
                    if (update) {
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        long size = archive.indexFile.getSize((byte)-85);
                        int indexPos = id * 6;
                        if (size < indexPos + 6) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        archive.indexFile.seek(indexPos);
                        CachedFile.readFromBuffer(archive.indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                        byte[] header = SECTOR_BUFFER;
                        sectors = ((header[3] & 255) << 16) + ((header[4] & 255) << 8) + (header[5] & 255);
                        if (sectors <= 0) {
                            return false;
                        }
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        if (sectors > archive.dataFile.getSize((byte)-63) / 520L) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                    } else {
                        archive.dataFile.flushBuffer(1802108485);
                        // Append mode starts at the first free sector, rounded up from the flushed
                        // file length, or 1 for an empty file.
                        sectors = (int)((CachedFile.getFileOf(archive.dataFile, -1961553692).length() + 519L) / 520L);
                        if (sectors == 0) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            sectors = 1;
                        }
                    }
                    int sector = sectors;
                    int written = 0;
                    int chunk = 0;
                    // A length of 0 skips the loop, so the index gets length 0 and the chosen
                    // first sector, and no sector is written.
                    while (written < length) {
                        int nextSector;
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        if (!update) {
                            nextSector = 0;
                        } else {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            // Reuse checks this sector's old header, as in writeRecord, before the
                            // sector is overwritten.
                            archive.dataFile.seek(sector * 520L);
                            int storedId;
                            int storedChunk;
                            int storedStore;
                            if (id > 65535) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, 10, (byte)73);
                                byte[] header = SECTOR_BUFFER;
                                storedId = ((header[2] & 255) << 8) + (((header[1] & 255) << 16) + ((header[0] & 255) << 24)) + (header[3] & 255);
                                storedChunk = ((header[4] & 255) << 8) + (header[5] & 255);
                                nextSector = ((header[6] & 255) << 16) + ((header[7] & 255) << 8) + (header[8] & 255);
                                storedStore = header[9] & 255;
                            } else {
                                CachedFile.readFromBuffer(archive.dataFile, SECTOR_BUFFER, 0, 8, (byte)73);
                                byte[] header = SECTOR_BUFFER;
                                storedId = (header[1] & 255) + ((header[0] & 255) << 8);
                                storedChunk = ((header[2] & 255) << 8) + (header[3] & 255);
                                nextSector = ((header[5] & 255) << 8) + ((header[4] & 255) << 16) + (header[6] & 255);
                                storedStore = header[7] & 255;
                            }
                            // Id, chunk, store and next range are checked one by one, and each
                            // mismatch returns false so the caller can retry by appending.
                            if (storedId != id) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (storedChunk != chunk) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (archive.storeId * -703901053 != storedStore) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }
                            if (nextSector < 0) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (nextSector > archive.dataFile.getSize((byte)-110) / 520L) {
                                return false;
                            }
                        }
                        // The old chain is used up or this is append mode: continue past the end
                        // of the file, stepping over the current sector if the two coincide, then
                        // stop reading old headers.
                        if (nextSector == 0) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            archive.dataFile.flushBuffer(1802108485);
                            nextSector = (int)((CachedFile.getFileOf(archive.dataFile, -1094679546).length() + 519L) / 520L);
                            if (nextSector == 0) {
                                nextSector++;
                            }
                            if (sector == nextSector) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                nextSector++;
                            }
                            update = false;
                        }
                        // 10-byte header with up to 510 payload bytes; next is 0 once the rest
                        // fits in this sector.
                        if (id > 65535) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            int remaining = length - written;
                            if (remaining <= 510) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                nextSector = 0;
                            }
                            byte[] header = SECTOR_BUFFER;
                            header[0] = (byte)(id >> 24);
                            header[1] = (byte)(id >> 16);
                            header[2] = (byte)(id >> 8);
                            header[3] = (byte)id;
                            header[4] = (byte)(chunk >> 8);
                            header[5] = (byte)chunk;
                            header[6] = (byte)(nextSector >> 16);
                            header[7] = (byte)(nextSector >> 8);
                            header[8] = (byte)nextSector;
                            header[9] = (byte)(archive.storeId * -703901053);
                            archive.dataFile.seek(sector * 520L);
                            archive.dataFile.writeChecked(SECTOR_BUFFER, 0, 10, 1705383826);
                            if (remaining > 510) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                remaining = 510;
                            }
                            archive.dataFile.writeChecked(data, written, remaining, 1705383826);
                            written += remaining;
                        } else {
                            // 8-byte header with up to 512 payload bytes; next is 0 once the rest
                            // fits.
                            int remaining = length - written;
                            if (remaining <= 512) {
                                nextSector = 0;
                            }
                            byte[] header = SECTOR_BUFFER;
                            header[0] = (byte)(id >> 8);
                            header[1] = (byte)id;
                            header[2] = (byte)(chunk >> 8);
                            header[3] = (byte)chunk;
                            header[4] = (byte)(nextSector >> 16);
                            header[5] = (byte)(nextSector >> 8);
                            header[6] = (byte)nextSector;
                            header[7] = (byte)(archive.storeId * -703901053);
                            archive.dataFile.seek(sector * 520L);
                            archive.dataFile.writeChecked(SECTOR_BUFFER, 0, 8, 1705383826);
                            if (remaining > 512) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                remaining = 512;
                            }
                            archive.dataFile.writeChecked(data, written, remaining, 1705383826);
                            written += remaining;
                        }
                        // Follow the chain and number the next sector's chunk one higher.
                        sector = nextSector;
                        chunk++;
                    }
                    // The index entry is rewritten only after the last sector, with the new length
                    // and the first sector found at the start.
                    byte[] header = SECTOR_BUFFER;
                    header[0] = (byte)(length >> 16);
                    header[1] = (byte)(length >> 8);
                    header[2] = (byte)length;
                    header[3] = (byte)(sectors >> 16);
                    header[4] = (byte)(sectors >> 8);
                    header[5] = (byte)sectors;
                    archive.indexFile.seek(id * 6);
                    archive.indexFile.writeChecked(SECTOR_BUFFER, 0, 6, 1705383826);
                    return true;
                } catch (IOException e) {
                    // An I/O failure returns false, as writeRecord does.
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // A runtime exception, including the IllegalStateException branches, is passed to
            // MapRegion3.wrapException with this method's tag string, and its result is thrown.
            throw MapRegion3.wrapException(e, "vq.ai()");
        }
    }

    /**
     * Decimal text of the store id.
     */
    public String idText() {
        return "" + storeId * -703901053;
    }

    /**
     * Same text as idText.
     */
    public String idLabel() {
        return "" + storeId * -703901053;
    }

    /**
     * Instance form of readRecord: the same index lookup, the same chain walk and the same null
     * results on this store's own files.
     */
    public byte[] readEntry(int id) {
        synchronized (dataFile) {
            try {
                int length;
                int sector;
                // An entry that would run past the end of the index means no record: null.
                long size = indexFile.getSize((byte)-57);
                int indexPos = id * 6;
                if (size < indexPos + 6) {
                    return null;
                }
                indexFile.seek(indexPos);
                CachedFile.readFromBuffer(indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                byte[] header = SECTOR_BUFFER;
                length = (header[2] & 255) + (((header[1] & 255) << 8) + ((header[0] & 255) << 16));
                sector = (header[5] & 255) + (((header[3] & 255) << 16) + ((header[4] & 255) << 8));
                // Length must be within the limit and the first sector between 1 and the sector
                // count.
                if (length < 0 || length > maxLength * -755839367 || sector <= 0 || sector > dataFile.getSize((byte)7) / 520L) {
                    return null;
                }
                byte[] result = new byte[length];
                int written = 0;
                int chunk = 0;
                while (written < length) {
                    // A chain that ends before length bytes are read is treated as broken.
                    if (sector == 0) {
                        return null;
                    }
                    dataFile.seek(sector * 520L);
                    int remaining = length - written;
                    int storedId;
                    int storedChunk;
                    int storedStore;
                    int dataStart;
                    // Header size, and so payload size, depends on whether the id needs 4 bytes
                    // (10 + 510) or 2 (8 + 512).
                    if (id > 65535) {
                        if (remaining > 510) {
                            remaining = 510;
                        }
                        CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, remaining + 10, (byte)73);
                        byte[] h = SECTOR_BUFFER;
                        storedId = ((h[0] & 255) << 24) + ((h[1] & 255) << 16) + ((h[2] & 255) << 8) + (h[3] & 255);
                        storedChunk = ((h[4] & 255) << 8) + (h[5] & 255);
                        sector = (h[8] & 255) + (((h[7] & 255) << 8) + ((h[6] & 255) << 16));
                        storedStore = h[9] & 255;
                        dataStart = 10;
                    } else {
                        if (remaining > 512) {
                            remaining = 512;
                        }
                        CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, remaining + 8, (byte)73);
                        byte[] h = SECTOR_BUFFER;
                        storedId = (h[1] & 255) + ((h[0] & 255) << 8);
                        storedChunk = ((h[2] & 255) << 8) + (h[3] & 255);
                        sector = ((h[4] & 255) << 16) + ((h[5] & 255) << 8) + (h[6] & 255);
                        storedStore = h[7] & 255;
                        dataStart = 8;
                    }
                    // Each sector must carry this id, the expected chunk number and this store's
                    // byte, and point to a sector inside the file.
                    if (id != storedId || storedChunk != chunk || storeId * -703901053 != storedStore || sector < 0 || sector > dataFile.getSize((byte)-38) / 520L) {
                        return null;
                    }
                    // Copy the payload out before the shared buffer is reused for the next sector.
                    int end = remaining + dataStart;
                    while (dataStart < end) {
                        result[written] = SECTOR_BUFFER[dataStart];
                        dataStart++;
                        written++;
                    }
                    chunk++;
                }
                return result;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Instance form of writeRecordStatic with the same steps and flag checks, working on this
     * store's files and id.
     */
    boolean writeRecordInternal(int id, byte[] data, int length, boolean update, int flag) {
        try {
            synchronized (dataFile) {
                try {
                    int sectors;
                    // In update mode the first sector comes from the existing index entry, and a
                    // bad entry returns false.
                    if (update) {
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        long size = indexFile.getSize((byte)-85);
                        int indexPos = id * 6;
                        if (size < indexPos + 6) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                        indexFile.seek(indexPos);
                        CachedFile.readFromBuffer(indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                        byte[] header = SECTOR_BUFFER;
                        sectors = ((header[3] & 255) << 16) + ((header[4] & 255) << 8) + (header[5] & 255);
                        if (sectors <= 0) {
                            return false;
                        }
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        if (sectors > dataFile.getSize((byte)-63) / 520L) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                    } else {
                        // Append mode starts past the flushed end of the file, never at sector 0.
                        dataFile.flushBuffer(1802108485);
                        sectors = (int)((CachedFile.getFileOf(dataFile, -1961553692).length() + 519L) / 520L);
                        if (sectors == 0) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            sectors = 1;
                        }
                    }
                    int sector = sectors;
                    int written = 0;
                    int chunk = 0;
                    while (written < length) {
                        int nextSector;
                        if (flag == -581756106) {
                            throw new IllegalStateException();
                        }
                        if (!update) {
                            nextSector = 0;
                        } else {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            // Reads the old header to find where the old chain continues before
                            // this sector is overwritten.
                            dataFile.seek(sector * 520L);
                            int storedId;
                            int storedChunk;
                            int storedStore;
                            if (id > 65535) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, 10, (byte)73);
                                byte[] header = SECTOR_BUFFER;
                                storedId = ((header[2] & 255) << 8) + (((header[1] & 255) << 16) + ((header[0] & 255) << 24)) + (header[3] & 255);
                                storedChunk = ((header[4] & 255) << 8) + (header[5] & 255);
                                nextSector = ((header[6] & 255) << 16) + ((header[7] & 255) << 8) + (header[8] & 255);
                                storedStore = header[9] & 255;
                            } else {
                                CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, 8, (byte)73);
                                byte[] header = SECTOR_BUFFER;
                                storedId = (header[1] & 255) + ((header[0] & 255) << 8);
                                storedChunk = ((header[2] & 255) << 8) + (header[3] & 255);
                                nextSector = ((header[5] & 255) << 8) + ((header[4] & 255) << 16) + (header[6] & 255);
                                storedStore = header[7] & 255;
                            }
                            if (storedId != id) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (storedChunk != chunk) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (storeId * -703901053 != storedStore) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }
                            if (nextSector < 0) {
                                return false;
                            }
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            if (nextSector > dataFile.getSize((byte)-110) / 520L) {
                                return false;
                            }
                        }
                        // The old chain is used up: switch to appending, stepping over the current
                        // sector if the first free sector is the same one.
                        if (nextSector == 0) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            dataFile.flushBuffer(1802108485);
                            nextSector = (int)((CachedFile.getFileOf(dataFile, -1094679546).length() + 519L) / 520L);
                            if (nextSector == 0) {
                                nextSector++;
                            }
                            if (sector == nextSector) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                nextSector++;
                            }
                            update = false;
                        }
                        if (id > 65535) {
                            if (flag == -581756106) {
                                throw new IllegalStateException();
                            }
                            // The last sector is the one whose remainder fits in 510 bytes; its
                            // next pointer is 0.
                            int remaining = length - written;
                            if (remaining <= 510) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                nextSector = 0;
                            }
                            byte[] header = SECTOR_BUFFER;
                            header[0] = (byte)(id >> 24);
                            header[1] = (byte)(id >> 16);
                            header[2] = (byte)(id >> 8);
                            header[3] = (byte)id;
                            header[4] = (byte)(chunk >> 8);
                            header[5] = (byte)chunk;
                            header[6] = (byte)(nextSector >> 16);
                            header[7] = (byte)(nextSector >> 8);
                            header[8] = (byte)nextSector;
                            header[9] = (byte)(storeId * -703901053);
                            dataFile.seek(sector * 520L);
                            dataFile.writeChecked(SECTOR_BUFFER, 0, 10, 1705383826);
                            if (remaining > 510) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                remaining = 510;
                            }
                            dataFile.writeChecked(data, written, remaining, 1705383826);
                            written += remaining;
                        } else {
                            // With 2-byte ids a sector carries up to 512 bytes. Example: 513 bytes
                            // needs two sectors, the second holding 1 byte.
                            int remaining = length - written;
                            if (remaining <= 512) {
                                nextSector = 0;
                            }
                            byte[] header = SECTOR_BUFFER;
                            header[0] = (byte)(id >> 8);
                            header[1] = (byte)id;
                            header[2] = (byte)(chunk >> 8);
                            header[3] = (byte)chunk;
                            header[4] = (byte)(nextSector >> 16);
                            header[5] = (byte)(nextSector >> 8);
                            header[6] = (byte)nextSector;
                            header[7] = (byte)(storeId * -703901053);
                            dataFile.seek(sector * 520L);
                            dataFile.writeChecked(SECTOR_BUFFER, 0, 8, 1705383826);
                            if (remaining > 512) {
                                if (flag == -581756106) {
                                    throw new IllegalStateException();
                                }
                                remaining = 512;
                            }
                            dataFile.writeChecked(data, written, remaining, 1705383826);
                            written += remaining;
                        }
                        sector = nextSector;
                        chunk++;
                    }
                    // Index entry last: the new length and the first sector chosen at the start.
                    byte[] header = SECTOR_BUFFER;
                    header[0] = (byte)(length >> 16);
                    header[1] = (byte)(length >> 8);
                    header[2] = (byte)length;
                    header[3] = (byte)(sectors >> 16);
                    header[4] = (byte)(sectors >> 8);
                    header[5] = (byte)sectors;
                    indexFile.seek(id * 6);
                    indexFile.writeChecked(SECTOR_BUFFER, 0, 6, 1705383826);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // A runtime exception is passed to MapRegion3.wrapException with a tag string, and its
            // result is thrown.
            throw MapRegion3.wrapException(e, "vq.ai()");
        }
    }

    /**
     * A flag at or below -129208807 throws IllegalStateException when the length is not negative,
     * and the argument exception otherwise. With a higher flag this works like writeChecked: check
     * the length, write in place, and append if that returns false.
     */
    public boolean writeBlock(int id, byte[] data, int length, int flag) {
        try {
            synchronized (dataFile) {
                if (length < 0 || flag <= -129208807 || length > maxLength * -755839367) {
                    if (length >= 0 && flag <= -129208807) {
                        throw new IllegalStateException();
                    }
                    throw new IllegalArgumentException(storeId * -703901053 + "," + id + "," + length);
                }
                // Try the in-place write first; the flag passed on is not -581756106, so
                // writeRecordStatic's flag branches do not throw.
                boolean written = writeRecordStatic(this, id, data, length, true, -1613202257);
                if (!written) {
                    if (flag <= -129208807) {
                        throw new IllegalStateException();
                    }
                    written = writeRecordStatic(this, id, data, length, false, -2009352365);
                }
                return written;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vq.ao()");
        }
    }

    /**
     * Same as writeEntry on this store: length check, then an in-place write with an appending
     * retry, all under one lock.
     */
    public boolean writeChecked(int id, byte[] data, int length) {
        synchronized (dataFile) {
            if (length < 0 || length > maxLength * -755839367) {
                throw new IllegalArgumentException(storeId * -703901053 + "," + id + "," + length);
            }
            boolean written = writeRecordStatic(this, id, data, length, true, 291254428);
            if (!written) {
                written = writeRecordStatic(this, id, data, length, false, 954531884);
            }
            return written;
        }
    }

    /**
     * Same steps as readEntry, with extra checks on the flag. The 3-byte length can never be
     * negative, so a flag of 0 or less throws IllegalStateException before any sector is read.
     * With a positive flag it returns what readEntry would.
     */
    public byte[] readChecked(int id, byte flag) {
        try {
            synchronized (dataFile) {
                try {
                    int length;
                    int sector;
                    long size = indexFile.getSize((byte)-43);
                    int indexPos = id * 6;
                    // A missing entry gives null with a positive flag.
                    if (size < indexPos + 6) {
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                    indexFile.seek(indexPos);
                    CachedFile.readFromBuffer(indexFile, SECTOR_BUFFER, 0, 6, (byte)73);
                    byte[] header = SECTOR_BUFFER;
                    length = (header[2] & 255) + (((header[1] & 255) << 8) + ((header[0] & 255) << 16));
                    sector = (header[5] & 255) + (((header[3] & 255) << 16) + ((header[4] & 255) << 8));
                    // Each field of the index entry is checked on its own: length, then limit,
                    // then first sector. Each failure gives null.
                    if (length < 0) {
                        return null;
                    }
                    if (flag <= 0) {
                        throw new IllegalStateException();
                    }
                    if (length > maxLength * -755839367) {
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                    if (sector <= 0) {
                        return null;
                    }
                    if (flag <= 0) {
                        throw new IllegalStateException();
                    }
                    if (sector > dataFile.getSize((byte)-45) / 520L) {
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                    byte[] result = new byte[length];
                    int written = 0;
                    int chunk = 0;
                    // Walk the chain as readEntry does, reading only the bytes the record still
                    // needs from each sector.
                    while (written < length) {
                        if (sector == 0) {
                            return null;
                        }
                        int storedId;
                        int storedChunk;
                        int storedStore;
                        int dataStart;
                        int remaining;
                        dataFile.seek(sector * 520L);
                        remaining = length - written;
                        if (id > 65535) {
                            if (flag <= 0) {
                                throw new IllegalStateException();
                            }
                            if (remaining > 510) {
                                remaining = 510;
                            }
                            CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, remaining + 10, (byte)73);
                            byte[] h = SECTOR_BUFFER;
                            storedId = ((h[0] & 255) << 24) + ((h[1] & 255) << 16) + ((h[2] & 255) << 8) + (h[3] & 255);
                            storedChunk = ((h[4] & 255) << 8) + (h[5] & 255);
                            sector = (h[8] & 255) + (((h[7] & 255) << 8) + ((h[6] & 255) << 16));
                            storedStore = h[9] & 255;
                            dataStart = 10;
                        } else {
                            if (remaining > 512) {
                                if (flag <= 0) {
                                    throw new IllegalStateException();
                                }
                                remaining = 512;
                            }
                            CachedFile.readFromBuffer(dataFile, SECTOR_BUFFER, 0, remaining + 8, (byte)73);
                            byte[] h = SECTOR_BUFFER;
                            storedId = (h[1] & 255) + ((h[0] & 255) << 8);
                            storedChunk = ((h[2] & 255) << 8) + (h[3] & 255);
                            sector = ((h[4] & 255) << 16) + ((h[5] & 255) << 8) + (h[6] & 255);
                            storedStore = h[7] & 255;
                            dataStart = 8;
                        }
                        // The id, chunk, store and next pointer are checked separately; each
                        // mismatch gives null rather than a partial record.
                        if (id != storedId) {
                            return null;
                        }
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        if (storedChunk != chunk) {
                            return null;
                        }
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        if (storeId * -703901053 != storedStore) {
                            if (flag <= 0) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }
                        if (sector < 0) {
                            return null;
                        }
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                        if (sector > dataFile.getSize((byte)-92) / 520L) {
                            if (flag <= 0) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }
                        // Copy this sector's payload into the result before the next read
                        // overwrites the buffer.
                        int end = remaining + dataStart;
                        while (dataStart < end) {
                            if (flag <= 0) {
                                throw new IllegalStateException();
                            }
                            result[written] = SECTOR_BUFFER[dataStart];
                            dataStart++;
                            written++;
                        }
                        chunk++;
                    }
                    return result;
                } catch (IOException e) {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // A runtime exception, including the IllegalStateException from a non-positive flag,
            // goes through MapRegion3.wrapException with a tag string.
            throw MapRegion3.wrapException(e, "vq.ax()");
        }
    }

    /**
     * Decimal text of the store id, the same as idText.
     */
    @Override
    public String toString() {
        try {
            return "" + storeId * -703901053;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vq.toString()");
        }
    }
}

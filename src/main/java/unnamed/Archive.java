/*
 * Holds a cache archive's decoded index and its groups in two forms: packed bytes per group in
 * fileData, which subclasses fill through requestFileAsync, and per-file objects in groupFiles,
 * which unpackGroup fills. applyFileData decodes the index and sizes every per-group array to the
 * highest group id plus one, then fills counts, file ids and the optional name tables. A read goes
 * takeFile → unpackGroup (decrypt when keyed, decompress, split into files); when the packed group
 * is absent it goes to requestFileAsync and one retry. The releaseGroups and releaseFiles flags
 * decide whether packed groups and unpacked files are dropped once used, so a later read may have
 * to unpack or fetch again. Name lookups lowercase the name, hash it and look it up in an
 * IntHashTable.
 */
package unnamed;

/**
 * An archive of the cache: groups of files described by an index (group ids, name hashes, crcs,
 * versions, file ids and file name hashes). A group arrives packed (fileData); it is unpacked on
 * demand into its files (groupFiles). How a missing group is fetched is left to the subclass.
 */
public abstract class Archive {
    // Gzip containers are inflated with this one shared decompressor, under its own lock.
    static GzipDecompressor decoderLock = new GzipDecompressor();
    /**
     * Read from the index, or 0 for protocol 5.
     */
    int revision;
    /**
     * Number of groups the index lists, which is lower than the array lengths when group ids skip
     * values.
     */
    int groupCount;
    /**
     * The group ids in index order, as summed from the deltas, e.g. 0, 2, 5.
     */
    int[] expectedCrcsB;
    int[] groupNameHashes;
    /**
     * Built from groupNameHashes; null when the index carries no names.
     */
    IntHashTable groupNameTable;
    int[] expectedCrcs;
    /**
     * The per-group int read right after the crcs, indexed by group id.
     */
    int[] expectedTails;
    int[] fileCounts;
    /**
     * Per group, the file ids in index order, or null for a group holding only file 0, where a
     * file's position is its id.
     */
    int[][] fileIndices;
    int[][] fileNameHashes;
    IntHashTable[] fileNameTables;
    /**
     * Non-null marks a group as in memory for touchGroup, hasFile and getGroupPercent.
     */
    Object[] fileData;
    /**
     * Per group, one slot per file id up to the highest, filled by unpackGroup; null for ids the
     * index skips.
     */
    Object[][] groupFiles;
    /**
     * When true, unpackGroup drops the packed group once it is decompressed.
     */
    boolean releaseGroups;
    /**
     * When true, unpacked parts are stored as they are and takeFile clears a slot once read.
     */
    boolean releaseFiles;

    Archive(boolean releaseGroups, boolean releaseFiles) {
        this.releaseGroups = releaseGroups;
        this.releaseFiles = releaseFiles;
    }

    // Asks the source for a group that is not in memory.
    abstract void requestFileAsync(int group);

    /**
     * Each request variant below forwards only the group to requestFileAsync.
     */
    void requestFileLow(int group) {
        this.requestFileAsync(group);
    }

    void requestFileChecked(int group, int check) {
        this.requestFileAsync(group);
    }

    void requestFileHigh(int group) {
        this.requestFileAsync(group);
    }

    void requestFileDeferred(int group) {
        this.requestFileAsync(group);
    }

    // Load progress 0..100 of a group.
    int getGroupPercent(int group) {
        // Only 0 or 100 here; a subclass can override this to report partial progress.
        return this.fileData[group] != null ? 100 : 0;
    }

    void onIndexMissing(int guard) {
    }

    /**
     * Decodes the index: protocol 5 to 7 (6 and up carry a revision, 7 uses big smarts for counts
     * and ids), a flags byte (bit 0: names), delta-coded group ids, then per group the name hash,
     * crc, version, file count, delta-coded file ids and file name hashes.
     */
    public static void applyFileData(GameContext archive, byte[] data, byte guard) {
        // The whole index is decompressed first and then read in one pass, so each section must be
        // read in the order the format gives.
        PacketBuffer4 buffer = new PacketBuffer4(GameContext.decompressBytes(data));
        int protocol = buffer.readUnsignedByte(0);
        // Any other protocol byte aborts, with the byte as the message.
        if (protocol < 5 || protocol > 7) {
            throw new RuntimeException("" + protocol);
        }
        archive.revision = protocol >= 6 ? buffer.readIntBEPlain() : 0;
        int flags = buffer.readUnsignedByte(0);
        boolean named = (flags & 1) != 0;
        // Before protocol 7 counts and ids are unsigned shorts, so they stay at or below 65535.
        int count = protocol >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShortRaw(0);
        archive.groupCount = count;
        int[] ids = new int[count];
        int id = 0;
        int max = -1;
        for (int i = 0; i < count; i++) {
            // Ids are running sums: deltas 0, 2, 3 give ids 0, 2, 5.
            ids[i] = id += protocol >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShortRaw(0);
            if (id > max) {
                max = id;
            }
        }
        // Arrays are indexed by group id, not position: ids 0, 2, 5 give size 6, and groups 1, 3
        // and 4 keep count 0 and no file array. With no groups max stays -1 and size is 0.
        int size = max + 1;
        archive.expectedCrcsB = ids;
        archive.expectedCrcs = new int[size];
        archive.expectedTails = new int[size];
        archive.fileCounts = new int[size];
        archive.fileIndices = new int[size][];
        archive.fileData = new Object[size];
        archive.groupFiles = new Object[size][];
        if (named) {
            archive.groupNameHashes = new int[size];
            for (int i = 0; i < size; i++) {
                // -1 fills the ids the index skips, so they hold no name hash.
                archive.groupNameHashes[i] = -1;
            }
            for (int i = 0; i < count; i++) {
                archive.groupNameHashes[ids[i]] = buffer.readIntBEPlain();
            }
            archive.groupNameTable = new IntHashTable(archive.groupNameHashes);
        }
        // Each section holds one value per group in index order, keyed here by that group's id.
        for (int i = 0; i < count; i++) {
            archive.expectedCrcs[ids[i]] = buffer.readIntBEPlain();
        }
        for (int i = 0; i < count; i++) {
            archive.expectedTails[ids[i]] = buffer.readIntBEPlain();
        }
        for (int i = 0; i < count; i++) {
            archive.fileCounts[ids[i]] = protocol >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShortRaw(0);
        }
        for (int i = 0; i < count; i++) {
            int group = ids[i];
            int files = archive.fileCounts[group];
            int[] fileIds = new int[files];
            int fileId = 0;
            int maxFile = -1;
            for (int f = 0; f < files; f++) {
                // File ids are delta-coded too, with the sum restarting at 0 for each group.
                fileIds[f] = fileId += protocol >= 7 ? buffer.readBigSmart(0) : buffer.readUnsignedShortRaw(0);
                if (fileId > maxFile) {
                    maxFile = fileId;
                }
            }
            // Sized by the highest file id, so the length can exceed the file count: ids 0 and 4
            // give 5 slots for 2 files.
            archive.groupFiles[group] = new Object[maxFile + 1];
            // A group of one file numbered 0 needs no id list.
            archive.fileIndices[group] = files == 1 && fileIds[0] == 0 ? null : fileIds;
        }
        if (named) {
            archive.fileNameHashes = new int[size][];
            archive.fileNameTables = new IntHashTable[size];
            for (int i = 0; i < count; i++) {
                int group = ids[i];
                int files = archive.fileCounts[group];
                // Sized like the slot array so a hash sits at its file id; slots without a file
                // keep -1.
                int[] hashes = new int[archive.groupFiles[group].length];
                for (int f = 0; f < hashes.length; f++) {
                    hashes[f] = -1;
                }
                for (int f = 0; f < files; f++) {
                    // With no id list a file's position is its id.
                    int fileId = archive.fileIndices[group] != null ? archive.fileIndices[group][f] : f;
                    hashes[fileId] = buffer.readIntBEPlain();
                }
                archive.fileNameHashes[group] = hashes;
                archive.fileNameTables[group] = new IntHashTable(hashes);
            }
        }
    }

    static ClientScript readScript(byte[] data, int guard) {
        return ClientScript.decodeScript(data);
    }

    static ClientScript decodeScript(byte[] data, int guard) {
        return ClientScript.decodeScript(data);
    }

    // A packed db column: table id in bits 12 and up, column in bits 4 to 11, tuple in bits 0 to 3.
    static int getRecordIndex(int column, int guard) {
        // Example: 0x12345 >>> 4 is 0x1234, and masking keeps 0x34, that is 52.
        return column >>> 4 & 255;
    }

    // A group's hash: the crc the index gives it.
    public static int hashOf(Archive archive, int group, int guard) {
        // A group id the index skipped gives 0 here.
        return archive.expectedCrcs[group];
    }

    public int getGroupCount(int guard) {
        // The highest group id plus one, not groupCount: ids 0, 2, 5 give 6 while groupCount is 3.
        return this.groupFiles.length;
    }

    public int size(int guard) {
        return this.groupFiles.length;
    }

    // Number of files of a group (its highest file id + 1).
    public int getGroupFileCount(int group) {
        // For a group id the index skipped the slot array is null, so this throws
        // NullPointerException.
        return this.groupFiles[group].length;
    }

    public static int getFileCount(Archive archive, int group, int guard) {
        return archive.getGroupFileCount(group);
    }

    public static int fileCount(Archive archive, int group, int guard) {
        return archive.getGroupFileCount(group);
    }

    public static int countGroups(Archive archive, int group, int guard) {
        return archive.getGroupFileCount(group);
    }

    public static int countFiles(Archive archive, int group, int guard) {
        return archive.getGroupFileCount(group);
    }

    public static int getFileType(Archive archive, int group, int guard) {
        return archive.getGroupFileCount(group);
    }

    public int[] getFileIds(int group, int guard) {
        return this.getFileIds(group);
    }

    public int[] getFileIds(int group) {
        // Out-of-range ids give null instead of throwing.
        if (group < 0 || group >= this.groupFiles.length) {
            return null;
        }
        int[] ids = this.fileIndices[group];
        // A group holding only file 0 stores no list, so 0..count-1 is built, a new array on each
        // call. For a skipped id both are null and null is returned.
        if (ids == null && this.groupFiles[group] != null) {
            ids = new int[this.fileCounts[group]];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = i;
            }
        }
        return ids;
    }

    // The packed data of a group when it is in memory, else null.
    public Object getFileEntry(int group, int guard) {
        // Bounds-checked, unlike touchGroup, which indexes fileData directly.
        return group >= 0 && group < this.fileData.length ? this.fileData[group] : null;
    }

    public Object getComponent(int group, int guard) {
        return this.getFileEntry(group, guard);
    }

    public int getPercent(byte guard) {
        int total = 0;
        int sum = 0;
        for (int group = 0; group < this.fileData.length; group++) {
            // Groups with no files, such as skipped ids, stay out of both totals.
            if (this.fileCounts[group] > 0) {
                total += 100;
                sum += this.getGroupPercent(group);
            }
        }
        // Example: three listed groups, two in memory: total 300, sum 200, and 200 * 100 / 300
        // gives 66 by integer division. With no listed groups the result is 100.
        return total == 0 ? 100 : sum * 100 / total;
    }

    // Hash of a group or file name; -1 when the archive carries no names or none matches.
    public int getGroupId(String name, int guard) {
        if (this.groupNameTable == null) {
            return -1;
        }
        // The name is lowercased before hashing, so lookups ignore case; a null name throws
        // NullPointerException.
        return this.groupNameTable.lookup(Scheduler.nameHash(name.toLowerCase(), (byte) 1), -1517642326);
    }

    public int getEntryId(String name, int guard) {
        return this.getGroupId(name, guard);
    }

    public int getArchiveIdByName(String name, int guard) {
        return this.getGroupId(name, guard);
    }

    public int findEntry(String name, int guard) {
        return this.getGroupId(name, guard);
    }

    public int getFileId(int group, String name, int guard) {
        // A group id of -1, as from a failed group lookup, returns -1 here instead of throwing.
        if (group < 0 || this.fileNameTables == null || group >= this.fileNameTables.length || this.fileNameTables[group] == null) {
            return -1;
        }
        return this.fileNameTables[group].lookup(Scheduler.nameHash(name.toLowerCase(), (byte) 1), -1517642326);
    }

    public int getChildId(int group, String name, int guard) {
        return this.getFileId(group, name, guard);
    }

    public int getFileIdByName(int group, String name, int guard) {
        return this.getFileId(group, name, guard);
    }

    public void ensureLoaded() {
        if (this.groupFiles == null) {
            throw new IllegalStateException();
        }
    }

    // True when the group is in memory; else it is requested and false returned.
    public boolean touchGroup(int group) {
        if (this.fileData[group] != null) {
            return true;
        }
        // Checking again covers a subclass whose request fills fileData before it returns.
        this.requestFileAsync(group);
        return this.fileData[group] != null;
    }

    public void requestGroup(int group, int guard) {
        this.requestFileAsync(group);
    }

    public boolean isLoaded(int group, int guard) {
        return this.touchGroup(group);
    }

    public static boolean isGroupReady(Archive archive, int group, int guard) {
        return archive.touchGroup(group);
    }

    public static boolean archiveHasEntry(Archive archive, int group, int guard) {
        return archive.touchGroup(group);
    }

    // True when the file is unpacked or its group is in memory (then it is unpacked now).
    public boolean hasFile(int group, int file, int guard) {
        // Out-of-range or skipped ids return false and request nothing.
        if (group < 0 || group >= this.groupFiles.length || this.groupFiles[group] == null || file < 0 || file >= this.groupFiles[group].length) {
            return false;
        }
        if (this.groupFiles[group][file] != null) {
            return true;
        }
        // A packed group counts as ready without being unpacked here; unpacking waits for
        // takeFile.
        if (this.fileData[group] != null) {
            return true;
        }
        // Reached only when neither the file nor its packed group is present.
        this.requestFileAsync(group);
        return false;
    }

    public boolean isFileReady(int group, int file, int guard) {
        return this.hasFile(group, file, guard);
    }

    public boolean checkFlag(int group, int file, int guard) {
        return this.hasFile(group, file, guard);
    }

    public boolean hasGroup(String groupName, String fileName, byte guard) {
        int group = this.getGroupId(groupName, 0);
        // A file name that is not found gives -1, which hasFile rejects.
        return group >= 0 && this.hasFile(group, this.getFileId(group, fileName, 0), 0);
    }

    public boolean hasFile(String groupName, String fileName, byte guard) {
        return this.hasGroup(groupName, fileName, guard);
    }

    public boolean hasEntry(String groupName, String fileName, byte guard) {
        return this.hasGroup(groupName, fileName, guard);
    }

    public boolean containsEntry(String groupName, String fileName, byte guard) {
        return this.hasGroup(groupName, fileName, guard);
    }

    public boolean containsFile(String groupName, String fileName, byte guard) {
        return this.hasGroup(groupName, fileName, guard);
    }

    public byte[] load(String groupName, String fileName, int guard) {
        int group = this.getGroupId(groupName, 0);
        // Nothing is checked between the steps: when an id is -1 it flows on and takeFile returns
        // null for it.
        int file = this.getFileId(group, fileName, 0);
        return this.getFile(group, file, 0);
    }

    public byte[] getEntry(String groupName, String fileName, int guard) {
        return this.load(groupName, fileName, guard);
    }

    /**
     * Splits a group's packed data into its files. A group of several files ends with a chunk
     * count byte; before it, per chunk, the delta-coded size of every file, and the chunks
     * themselves at the start. The key, when given, decrypts the data first.
     */
    public boolean unpackGroup(int group, int[] key, int guard) {
        // The group has not arrived yet; the caller decides whether to request it.
        if (this.fileData[group] == null) {
            return false;
        }
        int files = this.fileCounts[group];
        int[] ids = this.fileIndices[group];
        Object[] out = this.groupFiles[group];
        boolean complete = true;
        // All listed slots already filled means nothing to do, so the packed data is not read
        // again, even if it was dropped.
        for (int i = 0; i < files; i++) {
            int id = ids == null ? i : ids[i];
            if (out[id] == null) {
                complete = false;
                break;
            }
        }
        if (complete) {
            return true;
        }
        byte[] packed;
        // With a null or all-zero key the packed bytes are read as they are; otherwise toByteArray
        // is called with true and the buffer is XTEA-decrypted in place.
        if (key == null || (key[0] == 0 && key[1] == 0 && key[2] == 0 && key[3] == 0)) {
            packed = SortComparator.toByteArray(this.fileData[group], false, (byte) -78);
        } else {
            packed = SortComparator.toByteArray(this.fileData[group], true, (byte) -78);
            PacketBuffer4 encrypted = new PacketBuffer4(packed);
            encrypted.decryptXteaFull(key);
        }
        // Decompression comes after decryption, and its result is what gets split.
        byte[] data = GameContext.decompressBytes(packed);
        // Dropped here, so once unpacked files are released too, a later read has to fetch the
        // group again.
        if (this.releaseGroups) {
            this.fileData[group] = null;
        }
        if (files > 1) {
            int length = data.length;
            // The last byte is the chunk count; just before it sits the size table, 4 bytes per
            // file per chunk.
            int chunks = data[--length] & 255;
            // Example: 34 bytes, 2 files, 1 chunk: the count is byte 33, the table bytes 25 to 32,
            // and file data bytes 0 to 24.
            length -= chunks * files * 4;
            PacketBuffer4 sizes = new PacketBuffer4(data);
            int[] fileSizes = new int[files];
            // The first pass over the table only sums each file's size over all chunks.
            sizes.position = length * 1172184269;
            for (int c = 0; c < chunks; c++) {
                int size = 0;
                for (int f = 0; f < files; f++) {
                    // Sizes are delta-coded within a chunk, restarting at 0 for each chunk: reads
                    // of 10 and 5 give file 0 ten bytes and file 1 fifteen.
                    size += sizes.readIntBEPlain();
                    fileSizes[f] += size;
                }
            }
            byte[][] parts = new byte[files][];
            for (int f = 0; f < files; f++) {
                parts[f] = new byte[fileSizes[f]];
                // Reset so the totals can be reused as per-file write offsets in the second pass.
                fileSizes[f] = 0;
            }
            // The second pass reads the same table again from the same start.
            sizes.position = length * 1172184269;
            int offset = 0;
            for (int c = 0; c < chunks; c++) {
                int size = 0;
                for (int f = 0; f < files; f++) {
                    size += sizes.readIntBEPlain();
                    // Data runs chunk by chunk and, inside a chunk, file by file, so one offset
                    // walks all of it: chunk 0 file 0, chunk 0 file 1, then chunk 1 file 0.
                    System.arraycopy(data, offset, parts[f], fileSizes[f], size);
                    fileSizes[f] += size;
                    offset += size;
                }
            }
            for (int f = 0; f < files; f++) {
                int id = ids == null ? f : ids[f];
                // Parts are stored by file id, not position.
                out[id] = this.releaseFiles ? parts[f] : Decoder.copyBytes(parts[f], false, 0);
            }
        } else {
            // In a one-file group the whole decompressed buffer is the file.
            int id = ids == null ? 0 : ids[0];
            out[id] = this.releaseFiles ? data : Decoder.copyBytes(data, false, 0);
        }
        return true;
    }

    /**
     * The bytes of one file, or null when the group is not in memory yet (it is then requested).
     * With releaseFiles set the file is dropped once taken.
     */
    public byte[] takeFile(int group, int file, int[] key) {
        // Out-of-range or skipped ids give null without a request.
        if (group < 0 || group >= this.groupFiles.length || this.groupFiles[group] == null || file < 0 || file >= this.groupFiles[group].length) {
            return null;
        }
        if (this.groupFiles[group][file] == null) {
            // On failure the group is requested and unpacking tried once more, which succeeds only
            // if the subclass filled fileData during the request; otherwise null is returned and
            // the caller tries later.
            if (!this.unpackGroup(group, key, 0)) {
                this.requestFileAsync(group);
                if (!this.unpackGroup(group, key, 0)) {
                    return null;
                }
            }
        }
        byte[] data = SortComparator.toByteArray(this.groupFiles[group][file], false, (byte) -78);
        if (this.releaseFiles) {
            // With the slot cleared the next read unpacks again from fileData; if releaseGroups
            // dropped that too, the group must be fetched again.
            this.groupFiles[group][file] = null;
        }
        return data;
    }

    public byte[] takeFile(int group, int file, int guard) {
        // Without a key the group is read unencrypted.
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] getFile(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] getFile(int group, int file) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] loadData(int group, int file) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] readFile(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] readFileOrNull(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] fetchFile(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] fetchBytes(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] fetchEntry(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] getData(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] getFileData(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] getFileChecked(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] loadBytes(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] loadFile(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] readBytes(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    public byte[] readBlock(int group, int file, int guard) {
        return this.takeFile(group, file, (int[]) null);
    }

    // Makes sure the group of a file is fetched; true once the file can be read.
    public boolean requestFile(int group, int file, int guard) {
        return this.hasFile(group, file, guard);
    }

    /**
     * The only file of an archive addressed by one id: the id is the file of group 0 when the
     * archive has a single group, else the group of a single file.
     */
    public byte[] takeFileFlat(int id) {
        // In a single-group archive the id is a file id within group 0.
        if (this.groupFiles.length == 1) {
            return this.takeFile(0, id, (int[]) null);
        }
        // Otherwise the id is a group id whose slot array must have length 1; any other shape
        // throws RuntimeException with no message.
        if (this.groupFiles[id].length == 1) {
            return this.takeFile(id, 0, (int[]) null);
        }
        throw new RuntimeException();
    }

    public static byte[] getGroupData(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    public static byte[] readFile(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    public static byte[] fetchBytes(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    public static byte[] loadData(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    public static byte[] loadFile(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    public static byte[] getFile(Archive archive, int id, int guard) {
        return archive.takeFileFlat(id);
    }

    // Drops the unpacked files of one group.
    public void releaseGroup(int group, int guard) {
        // Only unpacked slots are cleared; packed fileData stays, so the next takeFile unpacks
        // again without a fetch.
        Object[] files = this.groupFiles[group];
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i] = null;
            }
        }
    }

    public void clearFiles(int guard) {
        for (int group = 0; group < this.groupFiles.length; group++) {
            this.releaseGroup(group, guard);
        }
    }

    public void clearFileCache(byte guard) {
        this.clearFiles(0);
    }

    public void clearGroupCache(int guard) {
        // Drops packed data only: unpacked files stay readable, but any file whose slot is empty
        // now needs its group fetched again.
        for (int group = 0; group < this.fileData.length; group++) {
            this.fileData[group] = null;
        }
    }
}

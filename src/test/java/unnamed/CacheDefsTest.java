/*
 * Builds a small disk cache in a temporary folder: a shared main_file_cache.dat2 with idx255 and
 * idx30 stores. It writes the index of archive 30 and one stored group, then reads files back
 * through GameContext by name or by id. Reads succeed only when the group's CRC and trailing
 * version match the index. The class also checks gzip and bzip2 container decompression and the
 * decoding of int, string and long struct params.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.UnaryOperator;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cache and definitions: the disk cache and archives, decompression, definitions.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDefsTest {
    /**
     * X and Y are both 10 bytes long, so the group's size table below holds 10 and then a delta of
     * 0.
     */
    static final byte[] X = "first file".getBytes(StandardCharsets.UTF_8);

    static final byte[] Y = "the second".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Container layout: one compression byte, a 4-byte packed length, a 4-byte unpacked length
     * only when compressed, then the payload. The buffer is sized for the largest header, 9 bytes,
     * and then trimmed to what was written. For example, 10 uncompressed bytes give 15.
     */
    static byte[] container(int compression, byte[] packed, int length) {
        PacketBuffer4 buffer = new PacketBuffer4(new byte[packed.length + 9]);
        buffer.writeByteRaw(compression, 0);
        buffer.writeInt(packed.length, 0);
        if (compression != 0) {
            buffer.writeInt(length, 0);
        }
        buffer.writeBytes(packed, 0, packed.length, (byte) 0);
        byte[] out = new byte[buffer.getPositionScaled()];
        System.arraycopy(buffer.data, 0, out, 0, out.length);
        return out;
    }

    /**
     * The CRC32 of the first length bytes, cast to int so it can be written with writeInt and
     * compared with the index entry.
     */
    static int crc(byte[] data, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, length);
        return (int) crc.getValue();
    }

    static FileStore store(File dir, int id, CachedFile data) throws Exception {
        // Each index store gets its own idx file, while all of them share the one data file main.
        File index = new File(dir, "main_file_cache.idx" + id);
        return new FileStore(id, data, new CachedFile(new CacheFile(index, "rw", 1048576L), 6000, 0), 1000000);
    }

    /** Group 5 ("names", files 1 "x" and 4 "y", version 3) of archive 30 put on disk as stored, with its index. */
    GameContext openArchive(UnaryOperator<byte[]> onDisk) throws Exception {
        // The two files' bytes, then the size table (first size, then the difference to the next),
        // then 1 as the chunk count.
        PacketBuffer4 group = new PacketBuffer4(new byte[64]);
        group.writeBytes(X, 0, X.length, (byte) 0);
        group.writeBytes(Y, 0, Y.length, (byte) 0);
        group.writeInt(X.length, 0);
        group.writeInt(Y.length - X.length, 0);
        group.writeByteRaw(1, 0);
        byte[] groupData = container(0, Arrays.copyOf(group.data, group.getPositionScaled()), 0);
        // Two trailer bytes follow the container; the last one, 3, must equal the group version
        // held in the index.
        byte[] stored = Arrays.copyOf(groupData, groupData.length + 2);
        stored[stored.length - 1] = 3;

        PacketBuffer4 index = new PacketBuffer4(new byte[64]);
        // Format 6, revision 7 (which getRevision returns), flag 1 with name hashes following, one
        // group at id delta 5, then its name hash, CRC and version 3.
        index.writeByteRaw(6, 0);
        index.writeInt(7, 0);
        index.writeByteRaw(1, 0);
        index.writeShortBE(1, 0);
        index.writeShortBE(5, 0);
        index.writeInt("names".hashCode(), 0);
        index.writeInt(crc(groupData, groupData.length), 0);
        index.writeInt(3, 0);
        // A file count of 2, then id deltas 1 and 3, which give file ids 1 and 4.
        for (int field : new int[] {2, 1, 3}) {
            index.writeShortBE(field, 0);
        }
        index.writeInt("x".hashCode(), 0);
        index.writeInt("y".hashCode(), 0);
        byte[] indexData = container(0, Arrays.copyOf(index.data, index.getPositionScaled()), 0);

        File dir = temp.newFolder();
        CachedFile main = new CachedFile(new CacheFile(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
        FileStore indexStore = store(dir, 255, main);
        FileStore dataStore = store(dir, 30, main);
        // The archive's index is kept as entry 30 of store 255.
        indexStore.writeBlock(30, indexData, indexData.length, 1532060070);
        stored = onDisk.apply(stored);
        dataStore.writeBlock(5, stored, stored.length, 1532060070);
        Requester requester = new Requester();
        requester.indexBuffer = new PacketBuffer4(new byte[260]);
        // The requester's index buffer holds, at offset 30 * 8 + 5 = 245, the index CRC and
        // revision that the archive compares with.
        requester.indexBuffer.setPosition(30 * 8 + 5);
        requester.indexBuffer.writeInt(crc(indexData, indexData.length), 0);
        requester.indexBuffer.writeInt(7, 0);
        return new GameContext(dataStore, indexStore, requester, 30, false, false, false, false, false);
    }

    static byte[] load(GameContext archive, String group, String file) throws Exception {
        byte[] data = null;
        // Loading is asynchronous, so this polls up to 100 times with 10 ms sleeps, flushing the
        // queue each time; it returns null if the file never arrives.
        for (int i = 0; i < 100 && data == null; i++) {
            Thread.sleep(10);
            RootFinder.flushQueue((byte) 0);
            data = archive.load(group, file, 0);
        }
        return data;
    }

    @Test
    public void archiveWrittenToDiskReadsBackByGroupAndFile() throws Exception {
        GameContext archive = openArchive(stored -> stored);

        assertArrayEquals(Y, load(archive, "names", "y"));
        assertArrayEquals(X, archive.getFile(5, 1, 0));
        // Only ids 1 and 4 exist in group 5, so id 2 gives null.
        assertNull(archive.getFile(5, 2, 0));
        assertEquals(7, PackedFields.getRevision(archive));
    }

    @Test
    public void indexHandedToTheArchiveAgainLoadsIt() throws Exception {
        GameContext archive = openArchive(stored -> stored);
        assertArrayEquals(X, load(archive, "names", "x"));
        archive.clearArrays(0);

        // Feeds archive 30's index from store 255 back in after clearArrays, so later loads work
        // again.
        archive.onFileReceived(archive.parentArchive, 30, archive.parentArchive.readChecked(30, (byte) 43), true, 30);

        assertArrayEquals(Y, load(archive, "names", "y"));
    }

    @Test
    public void groupNotMatchingItsIndexIsNotHandedOut() throws Exception {
        GameContext bitFlipped = openArchive(stored -> {
            // One byte of the stored container changes, so its CRC no longer matches the one in
            // the index.
            stored[3] ^= 1;
            return stored;
        });
        GameContext otherVersion = openArchive(stored -> {
            // The trailer now says version 4 while the index expects 3.
            stored[stored.length - 1] = 4;
            return stored;
        });

        assertNull(load(bitFlipped, "names", "y"));
        assertNull(load(otherVersion, "names", "x"));
    }

    @Test
    public void gzipAndBzip2ContainersDecompress() throws Exception {
        // 8 repeats of a 20-byte phrase, 160 bytes in all.
        byte[] text = "to be or not to be, ".repeat(8).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(text);
        }
        // bzip2 -1 of the same text, without its "BZh1" header (the cache stores it so).
        byte[] bzip2 = new BigInteger("3141592653597f572381000049918040041201940020005086040554c8cd4c0d183c20b181a1"
                + "43a14208161f1772453850907f572381", 16).toByteArray();

        // Compression byte 2 selects gzip and 1 selects bzip2; text.length is given as the
        // unpacked length.
        assertArrayEquals(text, GameContext.decompressBytes(container(2, gzip.toByteArray(), text.length)));
        assertArrayEquals(text, GameContext.decompressBytes(container(1, bzip2, text.length)));
    }

    @Test
    public void structDecodesItsParams() {
        PacketBuffer4 buffer = new PacketBuffer4(new byte[64]);
        // Opcode 249 starts the params: a count of 2, then for each a type byte (0 int, 1 string),
        // a 3-byte key and the value. A final 0 ends the definition.
        buffer.writeByteRaw(249, 0);
        buffer.writeByteRaw(2, 0);
        buffer.writeByteRaw(0, 0);
        buffer.writeMediumBE(700, (byte) 0);
        buffer.writeInt(-12345, 0);
        buffer.writeByteRaw(1, 0);
        buffer.writeMediumBE(701, (byte) 0);
        buffer.writeString("Rune", 0);
        buffer.writeByteRaw(0, 0);

        StructDefinition struct = new StructDefinition(new PacketBuffer4(buffer.data), 9);

        assertEquals(-12345, struct.getIntParam(700, 0));
        assertEquals("Rune", struct.getStringParam(701, "none"));
        // Key 702 is absent, so the default is returned.
        assertEquals(42, struct.getIntParam(702, 42));
    }

    @Test
    public void structParamsOfAnotherTypeOrAbsent() {
        PacketBuffer4 buffer = new PacketBuffer4(new byte[16]);
        buffer.writeByteRaw(249, 0);
        buffer.writeByteRaw(1, 0);
        buffer.writeByteRaw(1, 0);
        buffer.writeMediumBE(701, (byte) 0);
        buffer.writeString("Rune", 0);
        buffer.writeByteRaw(0, 0);

        StructDefinition struct = new StructDefinition(new PacketBuffer4(buffer.data), 9);
        // A single zero byte ends the definition at once, so it has no params.
        StructDefinition empty = new StructDefinition(new PacketBuffer4(new byte[1]), 10);

        // Key 701 holds a string, so reading it as an int fails with a RuntimeException whose
        // cause is an IllegalArgumentException.
        assertTrue(assertThrows(RuntimeException.class, () -> struct.getIntParam(701, 0)).getCause()
                instanceof IllegalArgumentException);
        assertEquals("none", empty.getStringParam(701, "none"));
    }

    @Test
    public void structLongParamReadsThroughItsParamStore() {
        PacketBuffer4 buffer = new PacketBuffer4(new byte[16]);
        buffer.writeByteRaw(249, 0);
        buffer.writeByteRaw(1, 0);
        // Type 2 is a long, written as a full 8-byte value.
        buffer.writeByteRaw(2, 0);
        buffer.writeMediumBE(703, (byte) 0);
        PacketBuffer4.writeLongFull(buffer, 1L << 40 | 5);
        buffer.writeByteRaw(0, 0);

        StructDefinition struct = new StructDefinition(new PacketBuffer4(buffer.data), 9);

        assertEquals(1L << 40 | 5, struct.getLongValue(703));
    }
}

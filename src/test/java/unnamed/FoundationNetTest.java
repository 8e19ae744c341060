/*
 * Round-trip tests for the packet buffer's byte encodings, the bit reader, the enciphered packet
 * frame, the Huffman chat codec, XTEA blocks, request headers and the HTTPS name check. Most tests
 * write through one set of calls and read back through the matching readers over the same array,
 * so each reader must consume exactly what its writer produced or every later read shifts. The
 * chat tests install their codec through a shared static setter before encoding. checkName runs a
 * one-shot TLS server on loopback with a throwaway key, points the default HTTPS socket factory at
 * it and restores that factory afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Foundation and network: the byte buffer, packets with their cipher, chat compression, the HTTP requests.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationNetTest {
    @Test
    public void bufferReadsBackEachEncoding() {
        PacketBuffer4 out = new PacketBuffer4(new byte[128]);
        out.writeByteRaw(200, 0);
        out.writeOffsetByte(7, 0);
        out.writeByteNeg(9, 0);
        out.writeShortBE(-2, 0);
        out.writeShortLEAlt2(0x1234, 0);
        PacketBuffer4.writeShortAddStatic(out, 0x3456, 0);
        PacketBuffer4.writeShortMixed(out, 0x5678, (byte) 0);
        out.writeMediumBE(0xABCDEF, (byte) 0);
        PacketBuffer4.writeIntBE(out, 0x89ABCDEF, 0);
        out.writeIntME(0x01020304, 0);
        PacketBuffer4.writeLongFull(out, 0x0123456789ABCDEFL);
        out.writeSmartShort(100, 0);
        out.writeSmartShort(20000, 0);
        out.writeSmartSigned(-5000, (byte) 0);
        out.writeSmart(300000, 0);
        out.writeSmartUnsignedAlt4(-77);
        out.writeString("café", 0);
        out.writeUtf8Checked("añb€", (byte) 0);
        // Compared at the end, this proves the readers together consumed exactly the bytes the
        // writers produced.
        int written = out.getPositionScaled();

        PacketBuffer4 in = new PacketBuffer4(out.data);
        // 200 written as a raw byte reads back signed: 200 - 256 = -56.
        assertEquals(-56, in.readByteRaw(0));
        assertEquals(7, in.readUnsignedByteOffset(0));
        assertEquals(9, in.readNegUnsignedByteAlt(0));
        assertEquals(-2, in.readShortSignedRaw((byte) 0));
        assertEquals(0x1234, in.readShortLEUnsigned(0));
        assertEquals(0x3456, in.readShortPlus(0));
        assertEquals(0x5678, in.readShortLEOffset(0));
        assertEquals(0xABCDEF, in.readMediumMixed(0));
        assertEquals(0x89ABCDEF, PacketBuffer4.readIntBE(in, 0));
        assertEquals(0x01020304, in.readIntMixedOffset(0));
        assertEquals(0x0123456789ABCDEFL, PacketBuffer4.readLongUnsigned(in, 0));
        // 100 fits the one-byte smart form and 20000 needs the two-byte form, so one reader serves
        // both.
        assertEquals(100, in.readSmartUnsignedChecked(0));
        assertEquals(20000, in.readSmartUnsignedChecked(0));
        assertEquals(-5000, in.readSmartSigned(0));
        assertEquals(300000, in.readVarInt(0));
        // -77 written by writeSmartUnsignedAlt4 is read back by readZigZagInt, so these two calls
        // must stay paired.
        assertEquals(-77, in.readZigZagInt(0));
        assertEquals("café", in.readCStringRaw((byte) 0));
        assertEquals("añb€", in.readStringLength(0));
        assertEquals(written, in.getPositionScaled());
    }

    @Test
    public void packetGoesOutEncipheredAndReadsBackWithTheSameSeed() {
        int[] seed = {11, 22, 33, 44};
        PooledCache frame = BitTables.createFrame(EnumCode.CODE_98, new SeededRandom(seed), 1875483883);
        frame.table.writeShortBE(3222, 0);
        frame.table.writeOffsetByte(1, 0);
        PacketBitBuffer sent = frame.table;

        // Only the bytes actually written are copied into the receiving buffer, and it gets the
        // same seed so its keystream lines up with the sender's.
        PacketBitBuffer in = new PacketBitBuffer(100);
        System.arraycopy(sent.data, 0, in.data, 0, sent.getPositionScaled());
        PacketBitBuffer.initCipher(in, seed, (byte) 0);
        // 0x33e01ee5 is the reference ISAAC's first word for this seed.
        assertEquals(98 + 0xE5 & 255, sent.data[0] & 255);
        // The raw first byte checked above is (98 + 0xE5) & 255 = 71, because + binds tighter than
        // &; readUnsignedByte removes the keystream byte to give 98, while the short and byte
        // after it read back unchanged.
        assertEquals(98, PacketBitBuffer.readUnsignedByte(in, 0));
        assertEquals(3222, in.readUnsignedShortRaw(0));
        assertEquals(1, in.readUnsignedByteOffset(0));
    }

    @Test
    public void chatLineIsCompressedAndExpanded() {
        byte[] lengths = new byte[256];
        // These lengths form a complete prefix code: 2·1/4 + 2·1/8 + 4·1/16 = 1, and every letter
        // of the test line has a code.
        lengths['l'] = lengths['o'] = 2;
        lengths['e'] = lengths[' '] = 3;
        lengths['h'] = lengths['w'] = lengths['r'] = lengths['d'] = 4;
        // The codec is static shared state, so it must be set before writing and reading.
        PathFinder.setSharedBuffer(new HuffmanCodec(lengths), 0);
        PacketBuffer4 buffer = new PacketBuffer4(new byte[32]);

        int size = OpcodeKind.writeCp1252String(buffer, "hello world", 1048764158);
        buffer.setPosition(0);

        // The 11 characters cost 4+3+2+2+2+3+4+2+4+2+4 = 32 bits of code, which is what makes the
        // result shorter than the text.
        assertTrue(size < "hello world".length());
        assertEquals("hello world", PacketHelper.readString(buffer, (byte) 14));
        assertEquals(size, buffer.getPositionScaled());
    }

    /** Checks the name "Zezima" against a local TLS server that answers status and body once. */
    static LogConfig checkName(int status, String body, String[] requestLine) throws Exception {
        char[] password = "secret12".toCharArray();
        // The temp file is deleted at once so only its unique name is used and keytool creates the
        // keystore there itself.
        File file = File.createTempFile("names", ".p12");
        file.delete();
        // waitFor blocks until the key pair is written; the IP subject alternative name lets
        // hostname checks pass for a URL that uses 127.0.0.1.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC",
                "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "secret12").start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        // The keys now live in memory, so the file is no longer needed.
        file.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        // The same keystore serves as trust store, so the client side accepts the server's own
        // self-signed certificate.
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // Port 0 takes any free port and backlog 1 allows a single pending client, bound to
        // loopback only.
        ServerSocket server = tls.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The server thread stores the request line for the caller, skips headers up to the blank
        // line and sends one response; Content-Length uses body.length(), so bodies must stay
        // ASCII for it to match the UTF-8 bytes.
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                requestLine[0] = reader.readLine();
                while (!reader.readLine().isEmpty()) {
                }
                socket.getOutputStream().write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\n"
                        + "Content-Length: " + body.length() + "\r\nConnection: close\r\n\r\n" + body)
                        .getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }).start();
        // The default factory is process-wide state, so the platform one is saved and put back in
        // the finally block even if the check fails.
        SSLSocketFactory platform = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            SessionState session = new SessionState();
            SessionState.configureBaseUrl(session, "https://127.0.0.1:" + server.getLocalPort(), -1, true);
            session.setLabel("Zezima", 2109441268);
            // Polls at most 1000 times, 10 ms apart (about 10 s), until the profile's page count
            // equals the status the server was told to send.
            for (int i = 0; i < 1000 && session.getProfile().getPageCount() != status; i++) {
                Thread.sleep(10);
                session.resetClients();
            }
            // Returned even if the status never matched, leaving the caller's assertions to fail.
            return session.getProfile();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(platform);
            server.close();
        }
    }

    @Test
    public void nameCheckRequestIsBuiltAndItsResponseParsed() throws Exception {
        String[] requestLine = new String[1];
        LogConfig profile = checkName(200, "{\"result\":\"AVAILABLE\",\"available\":true,\"displayName\":\"Zezima\","
                + "\"normalisedDisplayName\":\"zezima\"}", requestLine);

        // The request line must carry a path starting with /s=, then the names endpoint with the
        // display name as its query.
        assertTrue(requestLine[0], requestLine[0].matches("GET /s=.*/api/v1/names\\?displayName=Zezima HTTP/1.1"));
        assertEquals(200, profile.getPageCount());
        assertTrue(profile.isEnabled());
        assertEquals("Zezima", profile.displayName);
        assertEquals("zezima", profile.normalisedDisplayName);
    }

    @Test
    public void nameCheckErrorBodyGivesItsCodeAndMessage() throws Exception {
        LogConfig profile = checkName(429, "{\"error\":{\"code\":\"COOLDOWN\",\"message\":\"Slow down\"}}", new String[1]);

        assertEquals(429, profile.getPageCount());
        // The error body's code string yields type 7 and its message becomes name 0.
        assertEquals(7, profile.getType(0));
        assertEquals("Slow down", profile.getName(0));
        assertFalse(profile.isEnabled());
    }

    @Test
    public void loginBlockXteaMatchesTheReferenceVectorAndReverses() {
        int[] key = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
        PacketBuffer4 block = new PacketBuffer4(new byte[12]);
        PacketBuffer4.writeIntBE(block, 0x41424344, 0);
        PacketBuffer4.writeIntBE(block, 0x45464748, 0);
        block.writeMediumBE(0x0A0B0C, (byte) 0);

        // Only the first 8 bytes form an XTEA block; the trailing 3-byte value stays as written,
        // as the read below shows.
        PacketBuffer4.decryptXtea(block, key, 0);
        // Each pass leaves the position at the end, so it is reset before reading back.
        block.setPosition(0);
        assertEquals(0x497DF3D0, PacketBuffer4.readIntBE(block, 0));
        assertEquals(0x72612CB5, PacketBuffer4.readIntBE(block, 0));
        assertEquals(0x0A0B0C, block.readMediumMixed(0));
        // The second call reverses the first, giving back the original 8 bytes.
        block.decryptXteaAll2(key, (byte) 0);
        block.setPosition(0);
        assertEquals(0x4142434445464748L, PacketBuffer4.readLongUnsigned(block, 0));
    }

    @Test
    public void bitReadsCrossBytesAndEndOnAWholeByte() {
        PacketBitBuffer in = new PacketBitBuffer(8);
        System.arraycopy(new byte[] {(byte) 0xAA, (byte) 0xB3, 0x5C, (byte) 0xE1, 0x42}, 0, in.data, 0, 5);
        assertEquals(0xAA, in.readUnsignedByteRaw(0));

        // 0xAA was consumed as a whole byte, so bit access starts at 0xB3.
        in.markPosition(0);
        // Bits run 1011 0011 | 0101 1100 | 1110 0001: the first 3 are 101 = 5, the next 13 are
        // 1001101011100, then 11 = 3, ending 2 bits into 0xE1.
        assertEquals(5, in.readBits(3, 0));
        assertEquals(0b1001101011100, in.readBits(13, 0));
        assertEquals(3, in.readBits(2, 0));
        // Ending bit access rounds up to the next whole byte, skipping the rest of 0xE1 so the
        // byte read is 0x42.
        PacketBitBuffer.endBitAccess(in, 0);
        assertEquals(0x42, in.readUnsignedByteRaw(0));
    }

    @Test
    public void smartsIdsAndOptionalStringsAtTheirLimits() {
        PacketBuffer4 out = new PacketBuffer4(new byte[32]);
        out.writeSmartShort(127, 0);
        assertEquals(1, out.getPositionScaled());
        out.writeSmartShort(128, 0);
        // 127 took one byte and 128 took two, so the position is 3.
        assertEquals(3, out.getPositionScaled());
        assertThrows(IllegalArgumentException.class, () -> out.writeSmartShort(32768, 0));
        out.writeShortBE(32767, 0);
        PacketBuffer4.writeIntBE(out, 0x80012345, 0);
        out.writeByteRaw(0, 0);
        out.writeByteRaw(1, 0);

        PacketBuffer4 in = new PacketBuffer4(out.data);
        assertEquals(127, in.readSmartUnsignedChecked(0));
        assertEquals(128, in.readSmartUnsignedChecked(0));
        assertEquals(-1, PacketBuffer4.readModelId(in, 0));
        // The top bit of 0x80012345 marks the four-byte form and is cleared on read, leaving
        // 0x12345.
        assertEquals(0x12345, in.readBigSmart(0));
        // A lone 0 byte reads as a null string, while the following 1 byte makes the
        // length-prefixed reader throw.
        assertNull(in.readStringNullable(0));
        assertThrows(IllegalStateException.class, () -> in.readStringLength(0));
    }

    @Test
    public void chatCodesLongerThanTwoBytesAndCharactersWithoutCode() {
        byte[] lengths = new byte[256];
        // Lengths 1 to 20 for 'a' to 't', plus 'u' also at 20, sum to 1/2 + … + 1/2^20 + 1/2^20 =
        // 1, giving codes well over two bytes long.
        for (int i = 0; i < 20; i++) {
            lengths['a' + i] = (byte) (i + 1);
        }
        lengths['u'] = 20;
        PathFinder.setSharedBuffer(new HuffmanCodec(lengths), 0);
        PacketBuffer4 buffer = new PacketBuffer4(new byte[64]);

        OpcodeKind.writeCp1252String(buffer, "uatbscu", 1048764158);
        buffer.setPosition(0);
        assertEquals("uatbscu", PacketHelper.readString(buffer, (byte) 14));
        // 'z' has length 0, so it has no code and encoding fails.
        assertThrows(RuntimeException.class, () -> OpcodeKind.writeCp1252String(buffer, "az", 1048764158));
    }

    @Test
    public void chatMessageKeepsItsLatin1Letters() {
        byte[] lengths = new byte[256];
        lengths['c'] = lengths['a'] = 2;
        // 0xe9 is é in Latin-1, so writeText has to map é to that byte for it to have a code.
        lengths['f'] = lengths[0xe9] = 3;
        PathFinder.setSharedBuffer(new HuffmanCodec(lengths), 0);
        PacketBuffer4 buffer = new PacketBuffer4(new byte[32]);

        ModelDecoder.writeText(buffer, "caf\u00e9", 0);
        buffer.setPosition(0);

        assertEquals("caf\u00e9", PacketHelper.readString(buffer, (byte) 14));
    }

    @Test
    public void contentTypeIsAHeaderBesideTheAcceptWeights() {
        RequestHeaders headers = new RequestHeaders();
        headers.setContentTypeValue(MediaType.FORM_URLENCODED, (byte) 0);
        RequestHeaders.putAcceptQuality(headers, MediaType.JSON, 1.0F);

        // The content type is stored as its own header, apart from the Accept entry.
        assertEquals("application/x-www-form-urlencoded", headers.headers.get("Content-Type"));
        // A quality of 1.0 puts the media type in Accept with no weight suffix.
        assertEquals("application/json", headers.headers.get("Accept"));
    }
}

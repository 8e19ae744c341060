/*
 * A growable-free byte buffer over one array: every write and read first moves the scaled position
 * forward by the value's width, then touches the bytes just behind the new position, so callers
 * only ever see the offset through getPositionScaled and setPosition. Writers fill the array from
 * position 0 onward; readers walk the same layouts back, each reader pairing with the writer whose
 * byte order and offset trick it undoes. Length fields can be back-patched in front of a written
 * block, and rsaEncrypt and the two XTEA methods transform everything in [0, position) in place
 * before the buffer is sent or parsed. The CRC-32 table is built once when the class loads and
 * shared by all buffers.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * The byte buffer: data plus a read/write position. The position is kept times 1172184269 and read
 * back times -2108739579 (its inverse), so "position += 1172184269" steps one byte. Multi-byte
 * values are big-endian unless the name says LE (little-endian) or mixed (middle-endian). The
 * "add" / offset variants store a byte plus 128, the "neg" variants store it negated, the "sub"
 * variants store 128 minus it. A smart is one byte below 128, else two bytes with the top bit set.
 * Every int guard/flag parameter is an unused leftover.
 */
public class PacketBuffer4 extends LinkedNode3 {

    /** CRC-32 (polynomial 0xEDB88320) lookup table, one entry per byte value. */
    public static int[] crc32Table = new int[256];

    /** Cleared when the client resets its scene state; nothing else is kept in it. */
    static Object sharedHelper;

    static {
        // Builds the table bit by bit: each byte value is shifted right eight times, xoring in the
        // reflected polynomial whenever the bit shifted out is 1. For example n = 0 stays 0, and n
        // = 128 shifts down to 1 after seven plain shifts, then the eighth shift xors in the
        // polynomial, so crc32Table[128] is -306674912.
        for (int n = 0; n < 256; ++n) {
            int c = n;

            for (int k = 0; k < 8; ++k) {
                if ((c & 1) == 1) {
                    // -306674912 is the signed int form of the polynomial 0xEDB88320; the unsigned
                    // shift keeps the sign bit from smearing ones into the top of c.
                    c = c >>> 1 ^ -306674912;
                } else {
                    c >>>= 1;
                }
            }

            crc32Table[n] = c;
        }
    }

    public byte[] data;

    public int position;

    /**
     * The pool supplies the array, so its length may be capacity or more; position 0 means nothing
     * has been written or read yet.
     */
    public PacketBuffer4(int capacity) {
        this.data = BufferPool.takeBuffer(capacity, false);
        this.position = 0;
    }

    public PacketBuffer4(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    /** Gives the array back to the pool; the buffer holds no data afterwards. */
    public void releaseDataChecked(int flag) {
        // The null check lets release be called more than once: only the first call hands the
        // array back, later calls just keep data null.
        if (this.data != null) {
            BufferPool.releaseBuffer(this.data);
        }

        this.data = null;
    }

    public void releaseData() {
        this.releaseDataChecked(-1429340754);
    }

    public void releaseDataAlt() {
        this.releaseDataChecked(-1429340754);
    }

    public void releaseDataAlt2() {
        this.releaseDataChecked(-1429340754);
    }

    /** The plain byte offset. */
    public int getPositionScaled() {
        // Multiplying by -2108739579 undoes the factor 1172184269 in int arithmetic, so the stored
        // field can wrap freely. For example after two skipByte calls the field holds -1950598758,
        // and this returns 2.
        return this.position * -2108739579;
    }

    public void setPosition(int offset) {
        // Any plain offset can be set, including one past the data written; setPosition(0) stores
        // 0 since 0 times anything is 0.
        this.position = offset * 1172184269;
    }

    public void skipByte(byte flag) {
        // One scaled step moves the offset by exactly one byte without touching the data.
        this.position += 1172184269;
    }

    // ---- writes ----

    public void writeByteRaw(int value, int flag) {
        // The position is advanced first and the store goes to the new offset minus 1, which is
        // the old offset: at offset 5 the byte lands in data[5] and the offset becomes 6. If the
        // array is full the position has already moved when ArrayIndexOutOfBoundsException is
        // thrown.
        this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte) value;
    }

    public void writeByte(int value, int flag) {
        this.writeByteRaw(value, flag);
    }

    public void writeLength(int value, int flag) {
        this.writeByteRaw(value, flag);
    }

    public void writeBoolean(boolean value, int flag) {
        this.writeByteRaw(value ? 1 : 0, flag);
    }

    /** Stores value + 128. */
    public void writeOffsetByte(int value, int flag) {
        // Only the low 8 bits are kept, so value 5 is stored as 133 (byte -123);
        // readUnsignedByteOffset subtracts 128 again and returns 5.
        this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte) (value + 128);
    }

    public void writeByteAdd(int value, int flag) {
        this.writeOffsetByte(value, flag);
    }

    /** Stores 128 - value. */
    public void writeNegOffsetByte(int value, int flag) {
        // For example value 5 stores 123, and value 0 stores 128, which as a Java byte is -128.
        this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte) (128 - value);
    }

    /** Stores -value. */
    public void writeByteNeg(int value, int flag) {
        // The negation wraps in the byte cast, so value 5 stores 251 (byte -5), which
        // readNegUnsignedByteAlt turns back into 5.
        this.data[(this.position += 1172184269) * -2108739579 - 1] = (byte) -value;
    }

    public static void writeNegByteStatic(PacketBuffer4 buffer, int value, int flag) {
        buffer.writeByteNeg(value, flag);
    }

    public void writeShortBE(int value, int flag) {
        // -1950598758 is two scaled steps of 1172184269, so the offset grows by 2 before the high
        // byte goes to end - 2 and the low byte to end - 1; 0x1234 written at offset 0 gives
        // data[0] = 0x12 and data[1] = 0x34.
        this.position += -1950598758;
        this.data[this.position * -2108739579 - 2] = (byte) (value >> 8);
        this.data[this.position * -2108739579 - 1] = (byte) value;
    }

    public static void writeShortStatic(PacketBuffer4 buffer, int value, int flag) {
        buffer.writeShortBE(value, flag);
    }

    /** Big-endian; the low byte is stored plus 128. */
    public static void writeShortAddStatic(PacketBuffer4 buffer, int value, int flag) {
        // The high byte is stored plainly and only the low byte carries the 128 offset, so 0x1234
        // is stored as 0x12 then 0xB4; readShortPlus reverses it.
        buffer.position += -1950598758;
        buffer.data[buffer.position * -2108739579 - 2] = (byte) (value >> 8);
        buffer.data[buffer.position * -2108739579 - 1] = (byte) (value + 128);
    }

    public void writeShortLEAlt2(int value, int flag) {
        this.position += -1950598758;
        // Low byte first: 0x1234 is stored as 0x34 then 0x12, the layout readShortLEUnsigned
        // expects.
        this.data[this.position * -2108739579 - 2] = (byte) value;
        this.data[this.position * -2108739579 - 1] = (byte) (value >> 8);
    }

    /** Little-endian; the low byte is stored plus 128. */
    public static void writeShortMixed(PacketBuffer4 buffer, int value, byte flag) {
        buffer.position += -1950598758;
        // The low byte goes first with 128 added, the high byte second, matching
        // readShortLEOffset.
        buffer.data[buffer.position * -2108739579 - 2] = (byte) (value + 128);
        buffer.data[buffer.position * -2108739579 - 1] = (byte) (value >> 8);
    }

    /** Writes length as a byte into the byte in front of the last length bytes written. */
    public void writeByteChecked(int length, int flag) {
        // Back-patching: the caller writes a placeholder byte, then a payload of length bytes,
        // then calls this. With the offset at 10 and length 5, data[4] receives 5 and the payload
        // occupies 5 to 9. Out-of-range lengths throw before anything is written, and the position
        // never moves.
        if (length >= 0 && length <= 255) {
            this.data[this.position * -2108739579 - length - 1] = (byte) length;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /** Writes length as a short into the two bytes in front of the last length bytes written. */
    public static void writeShortChecked(PacketBuffer4 buffer, int length, byte flag) {
        if (length >= 0 && length <= 65535) {
            // Same back-patch as writeByteChecked but with a two-byte big-endian placeholder; at
            // offset 10 with length 5 the length goes to data[3] and data[4].
            int end = buffer.position * -2108739579;
            buffer.data[end - length - 2] = (byte) (length >> 8);
            buffer.data[end - length - 1] = (byte) length;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void writeMediumBE(int value, byte flag) {
        // -778414489 is three scaled steps, so three bytes are reserved before they are filled
        // high to low; only the low 24 bits of value are kept.
        this.position += -778414489;
        this.data[this.position * -2108739579 - 3] = (byte) (value >> 16);
        this.data[this.position * -2108739579 - 2] = (byte) (value >> 8);
        this.data[this.position * -2108739579 - 1] = (byte) value;
    }

    /** Middle byte first, then the high byte, then the low byte. */
    public void writeMediumMixed(int value, int flag) {
        this.position += -778414489;
        // The middle byte is stored first, which readMediumMixed does not undo; its readers read
        // plain big-endian mediums.
        this.data[this.position * -2108739579 - 3] = (byte) (value >> 8);
        this.data[this.position * -2108739579 - 2] = (byte) (value >> 16);
        this.data[this.position * -2108739579 - 1] = (byte) value;
    }

    public static void writeIntBE(PacketBuffer4 buffer, int value, int flag) {
        // 393769780 is four scaled steps, reserving the four bytes that are then filled most
        // significant first.
        buffer.position += 393769780;
        buffer.data[buffer.position * -2108739579 - 4] = (byte) (value >> 24);
        buffer.data[buffer.position * -2108739579 - 3] = (byte) (value >> 16);
        buffer.data[buffer.position * -2108739579 - 2] = (byte) (value >> 8);
        buffer.data[buffer.position * -2108739579 - 1] = (byte) value;
    }

    public void writeInt(int value, int flag) {
        writeIntBE(this, value, flag);
    }

    public static void writeIntStatic(PacketBuffer4 buffer, int value, int flag) {
        writeIntBE(buffer, value, flag);
    }

    public static void writeIntBEChecked(PacketBuffer4 buffer, int value, int flag) {
        writeIntBE(buffer, value, flag);
    }

    public static void putInt(PacketBuffer4 buffer, int value, int flag) {
        writeIntBE(buffer, value, flag);
    }

    /** Writes length as an int into the four bytes in front of the last length bytes written. */
    public static void writeIntSplit(PacketBuffer4 buffer, int length, int flag) {
        // Only negative lengths are rejected because any non-negative int fits the four-byte
        // field; the placeholder must sit right before the last length bytes, as with the one- and
        // two-byte forms.
        if (length < 0) {
            throw new IllegalArgumentException();
        }

        int end = buffer.position * -2108739579;
        buffer.data[end - length - 4] = (byte) (length >> 24);
        buffer.data[end - length - 3] = (byte) (length >> 16);
        buffer.data[end - length - 2] = (byte) (length >> 8);
        buffer.data[end - length - 1] = (byte) length;
    }

    public void writeIntLE(int value, int flag) {
        // Least significant byte first, so 0x01020304 is stored as 04 03 02 01.
        this.position += 393769780;
        this.data[this.position * -2108739579 - 4] = (byte) value;
        this.data[this.position * -2108739579 - 3] = (byte) (value >> 8);
        this.data[this.position * -2108739579 - 2] = (byte) (value >> 16);
        this.data[this.position * -2108739579 - 1] = (byte) (value >> 24);
    }

    public void writeIntLEAlt(int value, int flag) {
        this.writeIntLE(value, flag);
    }

    /** Middle-endian: bits 8-15, 0-7, 24-31, 16-23. */
    public void writeIntME(int value, int flag) {
        this.position += 393769780;
        // 0x01020304 is stored as 03 04 01 02; readIntMixedOffset reassembles it.
        this.data[this.position * -2108739579 - 4] = (byte) (value >> 8);
        this.data[this.position * -2108739579 - 3] = (byte) value;
        this.data[this.position * -2108739579 - 2] = (byte) (value >> 24);
        this.data[this.position * -2108739579 - 1] = (byte) (value >> 16);
    }

    public void writeIntMixedAlt(int value, byte flag) {
        this.writeIntME(value, flag);
    }

    /** Inverse middle-endian: bits 16-23, 24-31, 0-7, 8-15. */
    public void writeIntIME(int value, byte flag) {
        this.position += 393769780;
        // 0x01020304 is stored as 02 01 04 03, the reverse of writeIntME's byte order.
        this.data[this.position * -2108739579 - 4] = (byte) (value >> 16);
        this.data[this.position * -2108739579 - 3] = (byte) (value >> 24);
        this.data[this.position * -2108739579 - 2] = (byte) value;
        this.data[this.position * -2108739579 - 1] = (byte) (value >> 8);
    }

    public void writeIntMixed2(int value, int flag) {
        this.writeIntIME(value, (byte) flag);
    }

    public static void writeLongFull(PacketBuffer4 buffer, long value) {
        // The high half goes first, so the long takes eight big-endian bytes and readLongUnsigned
        // reads it back.
        writeIntBE(buffer, (int) (value >> 32), 0);
        writeIntBE(buffer, (int) value, 0);
    }

    public static void writeLongBE(PacketBuffer4 buffer, long value) {
        writeLongFull(buffer, value);
    }

    /** 0 to 127 as one byte, else up to 32767 as a short plus 32768. */
    public void writeSmartShort(int value, int flag) {
        // For example 127 takes one byte, while 128 becomes the short 32896 (0x80 0x80), whose set
        // top bit tells readSmartUnsignedChecked to read two bytes and subtract 32768. Negative
        // values and values of 32768 or more throw without writing.
        if (value >= 0 && value < 128) {
            this.writeByteRaw(value, flag);
        } else if (value >= 0 && value < 32768) {
            this.writeShortBE(value + 32768, flag);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /** -64 to 63 as one byte plus 64, else -16384 to 16383 as a short plus 49152. */
    public void writeSmartSigned(int value, byte flag) {
        // The 64 and 49152 offsets make both forms non-negative and keep the one-byte form below
        // 128: -1 is stored as 63, and 100 as 49252 (0xC0 0x64), which readSmartSigned turns back
        // into 100.
        if (value >= -64 && value < 64) {
            this.writeByteRaw(value + 64, flag);
        } else if (value >= -16384 && value < 16384) {
            this.writeShortBE(value + 49152, flag);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /** Seven bits a byte, most significant group first; every byte but the last has bit 7 set. */
    public void writeSmart(int value, int flag) {
        // The nested masks ask whether value needs more than 7, 14, 21 and 28 bits. For 300 only
        // the first test is true, so 300 >>> 7 | 128 = 130 is written, then 300 & 127 = 44. A
        // negative value has its top bits set and always takes five bytes.
        if ((value & -128) != 0) {
            if ((value & -16384) != 0) {
                if ((value & -2097152) != 0) {
                    if ((value & -268435456) != 0) {
                        // writeByteRaw keeps only the low 8 bits of each group, so bits already
                        // written by an earlier byte drop out of the later ones.
                        this.writeByteRaw(value >>> 28 | 128, flag);
                    }

                    this.writeByteRaw(value >>> 21 | 128, flag);
                }

                this.writeByteRaw(value >>> 14 | 128, flag);
            }

            this.writeByteRaw(value >>> 7 | 128, flag);
        }

        this.writeByteRaw(value & 127, flag);
    }

    public static void writeMediumMixedAlt(PacketBuffer4 buffer, int value, int flag) {
        buffer.writeSmart(value, flag);
    }

    /** Zigzag code (0, -1, 1, -2 ... to 0, 1, 2, 3 ...) written as a var int. */
    public void writeSmartUnsignedAlt4(int value) {
        // value >> 31 is 0 or -1, so the xor folds the sign into the low bit: -1 becomes 1, 1
        // becomes 2 and -2 becomes 3, and small negatives stay short.
        this.writeSmart(value >> 31 ^ value << 1, 0);
    }

    /** Windows-1252 bytes followed by a 0; a character outside it becomes '?'. */
    public void writeStringStripped(String text, int flag) {
        // A 0 char would end the string early when readCStringRaw scans for the terminator, so
        // such text throws before anything is written.
        int end = text.indexOf(0);
        if (end >= 0) {
            throw new IllegalArgumentException("");
        }

        int offset = this.position * -2108739579;
        // The encoder writes straight into data at the current offset and returns how many bytes
        // it put there; the array must have room for them plus the terminator.
        int count = TextCodec.encodeChars(text, 0, text.length(), this.data, offset, (byte) 100);
        this.position += count * 1172184269;
        this.writeByteRaw(0, flag);
    }

    public void writeString(String text, int flag) {
        this.writeStringStripped(text, flag);
    }

    /** A 0 marker, the UTF-8 byte count as a var int, then the UTF-8 bytes. */
    public void writeUtf8Checked(String text, byte flag) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The leading 0 is what readStringLength checks first, so this format is never confused
        // with a plain terminated string that starts with a character.
        this.writeByteRaw(0, flag);
        this.writeSmart(bytes.length, flag);
        this.writeBytes(bytes, 0, bytes.length, flag);
    }

    public void writeBytes(byte[] src, int offset, int length, byte flag) {
        // The array must have length bytes of room past the offset, or System.arraycopy throws and
        // the position stays as it was.
        System.arraycopy(src, offset, this.data, this.position * -2108739579, length);
        this.position += length * 1172184269;
    }

    /**
     * RSA: the bytes written so far, as a positive big-endian number, raised to exponent modulo
     * modulus; the buffer then holds the result's length as a byte followed by the result.
     */
    public void rsaEncrypt(BigInteger exponent, BigInteger modulus, int flag) {
        // Everything before the position is the plaintext, so the position is rewound to read it
        // out and rewound again so the result overwrites it from offset 0.
        int length = this.position * -2108739579;
        this.position = 0;
        byte[] plain = new byte[length];
        this.readBytes(plain, 0, length);
        // The signum 1 makes the bytes read as a positive number even when the first byte has its
        // top bit set; toByteArray may add a leading 0 byte to keep the result positive, and that
        // byte is counted in the length.
        byte[] cipher = new BigInteger(1, plain).modPow(exponent, modulus).toByteArray();
        this.position = 0;
        this.writeByteRaw(cipher.length, flag);
        this.writeBytes(cipher, 0, cipher.length, (byte) 0);
    }

    // ---- XTEA over the whole 8-byte blocks of [0, position) ----

    /** Enciphers in place (the login block goes out this way; decryptXteaAll2 reverses it). */
    public static void decryptXtea(PacketBuffer4 buffer, int[] key, int flag) {
        int end = buffer.position * -2108739579;
        // Only whole blocks are processed: with an offset of 20 there are 2 blocks, and bytes 16
        // to 19 are left as they were.
        int blocks = end / 8;
        buffer.position = 0;

        for (int block = 0; block < blocks; ++block) {
            int v0 = readIntBE(buffer, flag);
            int v1 = readIntBE(buffer, flag);
            // -1640531527 is the standard XTEA delta 0x9E3779B9 in signed form; sum grows by it
            // each of the 32 rounds.
            int sum = 0;

            for (int round = 0; round < 32; ++round) {
                // Addition binds tighter than xor, so each half becomes ((v << 4 ^ v >>> 5) + v) ^
                // (sum + key part), the XTEA round; key needs at least four entries or the lookup
                // throws.
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
                sum += -1640531527;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
            }

            // 787539560 is eight scaled steps, stepping back over the two ints just read so the
            // enciphered pair overwrites them.
            buffer.position -= 787539560;
            writeIntBE(buffer, v0, flag);
            writeIntBE(buffer, v1, flag);
        }

        // The position is restored to where it was, so the caller still sees the same length of
        // data.
        buffer.position = end * 1172184269;
    }

    /** Deciphers in place what decryptXtea enciphered. */
    public void decryptXteaFull(int[] key) {
        int end = this.position * -2108739579;
        int blocks = end / 8;
        this.position = 0;

        for (int block = 0; block < blocks; ++block) {
            int v0 = readIntBE(this, 0);
            int v1 = readIntBE(this, 0);
            // -957401312 is 32 times the delta in wrapped int arithmetic, the sum decryptXtea ends
            // with, so running the rounds with sum shrinking undoes them exactly.
            int sum = -957401312;

            for (int round = 0; round < 32; ++round) {
                // The halves are updated in the opposite order to decryptXtea: v1 with the current
                // sum first, then v0 after sum has stepped back.
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
                sum -= -1640531527;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
            }

            this.position -= 787539560;
            writeIntBE(this, v0, 0);
            writeIntBE(this, v1, 0);
        }

        this.position = end * 1172184269;
    }

    public void decryptXteaAll2(int[] key, byte flag) {
        this.decryptXteaFull(key);
    }

    // ---- byte reads ----

    public int readUnsignedByteRaw(int flag) {
        // Masking with 255 turns the signed Java byte into 0 to 255.
        return this.data[(this.position += 1172184269) * -2108739579 - 1] & 255;
    }

    public int readUnsignedByte(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    /** The wide form: an unsigned short (terrain overlay ids and key times are stored so). */
    public int readUnsignedByteBig() {
        // Despite the name, two bytes are consumed and the result can be up to 65535.
        return this.readUnsignedShortRaw(0);
    }

    public int readUnsignedSmart() {
        return this.readUnsignedByteRaw(0);
    }

    public int readIntMixedAlt3() {
        return this.readUnsignedByteRaw(0);
    }

    public int readMaskByte(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readFlagValue(byte flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readIndex(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readByteValue(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readPackedByte(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readPeekByte(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int peekUnsignedByte(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readSmallUnsigned(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int readIntMixedAlt(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int crc32Tail(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    public int crc32TailAlt(int flag) {
        return this.readUnsignedByteRaw(flag);
    }

    /** The byte was stored plus 128. */
    public int readUnsignedByteOffset(int flag) {
        // Subtracting 128 then masking undoes the store: 133 (byte -123) gives -251, and -251 &
        // 255 is 5.
        return this.data[(this.position += 1172184269) * -2108739579 - 1] - 128 & 255;
    }

    /** The byte was stored negated. */
    public int readNegUnsignedByteAlt(int flag) {
        // Stored byte -5 gives 0 - (-5) = 5, and the mask keeps the result in 0 to 255.
        return 0 - this.data[(this.position += 1172184269) * -2108739579 - 1] & 255;
    }

    public int readNegUnsignedByteAlt5() {
        return this.readNegUnsignedByteAlt(0);
    }

    public static int readUnsignedByteNeg(PacketBuffer4 buffer, int flag) {
        return buffer.readNegUnsignedByteAlt(flag);
    }

    public byte readByteRaw(int flag) {
        // Returned as stored, so values are -128 to 127.
        return this.data[(this.position += 1172184269) * -2108739579 - 1];
    }

    public byte readByte(int flag) {
        return this.readByteRaw(flag);
    }

    public byte readByteBig() {
        return this.readByteRaw(0);
    }

    public byte readSignedByte(int flag) {
        return this.readByteRaw(flag);
    }

    public byte readSignedByte(byte flag) {
        return this.readByteRaw(flag);
    }

    public byte readSigned(int flag) {
        return this.readByteRaw(flag);
    }

    /** The byte was stored plus 128. */
    public byte readOffsetByte(int flag) {
        // The subtraction wraps in the byte cast, so stored -128 gives 0 and stored 133 (byte
        // -123) gives 5.
        return (byte) (this.data[(this.position += 1172184269) * -2108739579 - 1] - 128);
    }

    /** The byte was stored negated. */
    public byte readNegatedByte(int flag) {
        return (byte) -this.data[(this.position += 1172184269) * -2108739579 - 1];
    }

    public static byte readNegByte(PacketBuffer4 buffer, int flag) {
        return buffer.readNegatedByte(flag);
    }

    // ---- short reads ----

    public int readUnsignedShortRaw(int flag) {
        this.position += -1950598758;
        // High byte first, for example bytes 0x01 0x02 give 258; the result is never negative.
        return ((this.data[this.position * -2108739579 - 2] & 255) << 8) + (this.data[this.position * -2108739579 - 1] & 255);
    }

    public int readUnsignedShort(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readUnsignedShort(byte flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readUnsignedShort() {
        return this.readUnsignedShortRaw(0);
    }

    public int peekUnsignedShort(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readShortUnsigned(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readUnsignedShortValue(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readShortValue(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public static int readShortValue(PacketBuffer4 buffer, int flag) {
        return buffer.readUnsignedShortRaw(flag);
    }

    public int readCount(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readField(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    public int readShortChecked(int flag) {
        return this.readUnsignedShortRaw(flag);
    }

    /** Signed big-endian short. */
    public int readShortSignedRaw(byte flag) {
        this.position += -1950598758;
        int value = ((this.data[this.position * -2108739579 - 2] & 255) << 8) + (this.data[this.position * -2108739579 - 1] & 255);
        // Values above 32767 had the sign bit set, so 0xFFFE (65534) becomes -2.
        if (value > 32767) {
            value -= 65536;
        }

        return value;
    }

    public int readShort(byte flag) {
        return this.readShortSignedRaw(flag);
    }

    public int readShort(int flag) {
        return this.readShortSignedRaw((byte) flag);
    }

    public int readShortSigned(int flag) {
        return this.readShortSignedRaw((byte) flag);
    }

    public int readSignedShort(int flag) {
        return this.readShortSignedRaw((byte) flag);
    }

    public static int readShortSignedStatic(PacketBuffer4 buffer, int flag) {
        return buffer.readShortSignedRaw((byte) flag);
    }

    public int readShortLEUnsigned(int flag) {
        this.position += -1950598758;
        // The byte at end - 1 is the high one, so bytes 0x02 0x01 give 258.
        return ((this.data[this.position * -2108739579 - 1] & 255) << 8) + (this.data[this.position * -2108739579 - 2] & 255);
    }

    public int readShortLEAlt3() {
        return this.readShortLEUnsigned(0);
    }

    public static int readShortStatic(PacketBuffer4 buffer, short flag) {
        return buffer.readShortLEUnsigned(flag);
    }

    /** Little-endian; the low byte was stored plus 128. */
    public int readShortLEOffset(int flag) {
        this.position += -1950598758;
        // The low byte at end - 2 carries the 128 offset, so the pair 0xB4 0x12 gives 0x1234.
        return ((this.data[this.position * -2108739579 - 1] & 255) << 8) + (this.data[this.position * -2108739579 - 2] - 128 & 255);
    }

    public int readShortMixed(int flag) {
        return this.readShortLEOffset(flag);
    }

    /** Big-endian; the low byte was stored plus 128. */
    public int readShortPlus(int flag) {
        this.position += -1950598758;
        // High byte plain, low byte minus 128: 0x12 0xB4 gives 0x1234.
        return ((this.data[this.position * -2108739579 - 2] & 255) << 8) + (this.data[this.position * -2108739579 - 1] - 128 & 255);
    }

    public int readShortOffset(byte flag) {
        return this.readShortPlus(flag);
    }

    // ---- medium, int and long reads ----

    public int readMediumMixed(int flag) {
        this.position += -778414489;
        // Three big-endian bytes give 0 to 16777215, never a negative value.
        return ((this.data[this.position * -2108739579 - 3] & 255) << 16) + ((this.data[this.position * -2108739579 - 2] & 255) << 8) + (this.data[this.position * -2108739579 - 1] & 255);
    }

    public int readMediumMixedChecked(int flag) {
        return this.readMediumMixed(flag);
    }

    public int readMedium(int flag) {
        return this.readMediumMixed(flag);
    }

    public int readMedium(byte flag) {
        return this.readMediumMixed(flag);
    }

    public static int readMedium(PacketBuffer4 buffer, int flag) {
        return buffer.readMediumMixed(flag);
    }

    /** Big-endian like readMedium: its callers read RGB colours stored as readMedium's are. */
    public static int readMediumLEStatic(PacketBuffer4 buffer, int flag) {
        return buffer.readMediumMixed(flag);
    }

    public static int readIntBE(PacketBuffer4 buffer, int flag) {
        buffer.position += 393769780;
        // The shifted bytes never overlap, so adding them equals or-ing them; a first byte of 128
        // or more makes the result negative.
        return ((buffer.data[buffer.position * -2108739579 - 4] & 255) << 24) + ((buffer.data[buffer.position * -2108739579 - 3] & 255) << 16) + ((buffer.data[buffer.position * -2108739579 - 2] & 255) << 8) + (buffer.data[buffer.position * -2108739579 - 1] & 255);
    }

    public int readIntBEPlain() {
        return readIntBE(this, 0);
    }

    public int readIntMixedAlt2() {
        return readIntBE(this, 0);
    }

    public static int readInt(PacketBuffer4 buffer, int flag) {
        return readIntBE(buffer, flag);
    }

    public int readInt(int flag) {
        return readIntBE(this, flag);
    }

    public int readIntValue(int flag) {
        return readIntBE(this, flag);
    }

    public static int readMayaAnimId(PacketBuffer4 buffer, int flag) {
        return readIntBE(buffer, flag);
    }

    /** Middle-endian: bits 8-15, 0-7, 24-31, 16-23 (as writeIntME). */
    public int readIntMixedOffset(int flag) {
        this.position += 393769780;
        // Bytes 03 04 01 02 give back 0x01020304, the value writeIntME stored.
        return ((this.data[this.position * -2108739579 - 4] & 255) << 8) + (this.data[this.position * -2108739579 - 3] & 255) + ((this.data[this.position * -2108739579 - 2] & 255) << 24) + ((this.data[this.position * -2108739579 - 1] & 255) << 16);
    }

    public static long readLongUnsigned(PacketBuffer4 buffer, int flag) {
        // The masks stop sign extension: without them a low half of -1 would subtract from the
        // high half instead of filling the low 32 bits.
        long high = (long) readIntBE(buffer, flag) & 4294967295L;
        long low = (long) readIntBE(buffer, flag) & 4294967295L;
        return (high << 32) + low;
    }

    public float readFloat(byte flag) {
        // The four big-endian bytes are taken as the IEEE 754 bit pattern of the float.
        return Float.intBitsToFloat(readIntBE(this, flag));
    }

    public float readFloatDirect() {
        return Float.intBitsToFloat(readIntBE(this, 0));
    }

    public float readFloatAlt() {
        return Float.intBitsToFloat(readIntBE(this, 0));
    }

    public float readElementFloat(byte flag) {
        return Float.intBitsToFloat(readIntBE(this, flag));
    }

    // ---- smarts and var ints ----

    /** One byte 0 to 127, or a short minus 32768 (128 to 32767). */
    public int readSmartUnsignedChecked(int flag) {
        // The first byte is looked at without moving the position, and its top bit picks the
        // width: 0x05 reads 5, while 0x80 0x80 reads 32896 - 32768 = 128.
        int peek = this.data[this.position * -2108739579] & 255;
        return peek < 128 ? this.readUnsignedByteRaw(flag) : this.readUnsignedShortRaw(flag) - 32768;
    }

    public int readSmartUnsignedRaw(byte flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readSmartUnsignedPeek2(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readSmartUnsignedBig() {
        return this.readSmartUnsignedChecked(0);
    }

    public int readUnsignedSmallDelta(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readUnsignedShortSigned(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readUnsignedShortSmart(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readSmartShort(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readSmartUnsigned(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public int readSmartOffset(int flag) {
        return this.readSmartUnsignedChecked(flag);
    }

    public static int readSmartUnsigned(PacketBuffer4 buffer, int flag) {
        return buffer.readSmartUnsignedChecked(flag);
    }

    /** One byte minus 64 (-64 to 63), or a short minus 49152 (-16384 to 16383). */
    public int readSmartSigned(int flag) {
        int peek = this.data[this.position * -2108739579] & 255;
        // One-byte form: 0x3F gives 63 - 64 = -1; two-byte form: 0xC0 0x64 gives 49252 - 49152 =
        // 100.
        return peek < 128 ? this.readUnsignedByteRaw(flag) - 64 : this.readUnsignedShortRaw(flag) - 49152;
    }

    public int readSmartSignedAlt(int flag) {
        return this.readSmartSigned(flag);
    }

    public int readSmartSignedAlt3() {
        return this.readSmartSigned(0);
    }

    public int readSmartSignedBig() {
        return this.readSmartSigned(0);
    }

    /** Unsigned smarts added up while each one is 32767, so any size fits. */
    public int readSmartDelta(int flag) {
        int total = 0;

        int part;
        // A part of 32767 means more follows: 40000 is stored as 32767 then 7233 and reads back as
        // 40000, while 32767 itself needs a trailing 0 part.
        for (part = this.readSmartUnsignedChecked(flag); part == 32767; part = this.readSmartUnsignedChecked(flag)) {
            total += 32767;
        }

        return total + part;
    }

    public int readIntSmall() {
        return this.readSmartDelta(0);
    }

    /** A short 0 to 32767 when the first byte's top bit is clear, else an int without its top bit. */
    public int readBigSmart(int flag) {
        // The Java byte is signed, so a negative first byte means its top bit is set; masking with
        // Integer.MAX_VALUE clears that flag bit, so 0x80 0x00 0x01 0x00 reads 256.
        return this.data[this.position * -2108739579] < 0 ? readIntBE(this, flag) & Integer.MAX_VALUE : this.readUnsignedShortRaw(flag);
    }

    public int readIntSmall(byte flag) {
        return this.readBigSmart(flag);
    }

    public int readIntSmart(int flag) {
        return this.readBigSmart(flag);
    }

    /** As readBigSmart, but the short 32767 stands for none (-1). */
    public static int readModelId(PacketBuffer4 buffer, int flag) {
        // Only the two-byte form has the 32767 sentinel; the four-byte form returns its masked
        // value as it is.
        if (buffer.data[buffer.position * -2108739579] < 0) {
            return readIntBE(buffer, flag) & Integer.MAX_VALUE;
        } else {
            int value = buffer.readUnsignedShortRaw(flag);
            return value == 32767 ? -1 : value;
        }
    }

    /**
     * Reads an id stored in size bytes: 1 unsigned byte, 2 an unsigned short (65535 = none),
     * 3 a medium, 4 an int; any other size an id as readModelId.
     */
    public static int readTypedByte(PacketBuffer4 buffer, int size, int flag) {
        // Only sizes 2 and the default have a none value; a size-1 byte is returned as 0 to 255
        // and size 4 as a plain int that may be negative.
        switch (size) {
            case 1:
                return buffer.readUnsignedByteRaw(flag);
            case 2: {
                int value = buffer.readUnsignedShortRaw(flag);
                return value == 65535 ? -1 : value;
            }
            case 3:
                return buffer.readMediumMixed(flag);
            case 4:
                return readIntBE(buffer, flag);
            default:
                return readModelId(buffer, flag);
        }
    }

    public static int readId(PacketBuffer4 buffer, int size, int flag) {
        return readTypedByte(buffer, size, flag);
    }

    /** Seven bits a byte, most significant group first, while bit 7 is set (as writeSmart). */
    public int readVarInt(int flag) {
        byte next = this.readByteRaw(flag);

        int value;
        // Bytes with bit 7 set are continuation bytes: for 300, stored as 130 then 44, the first
        // pass gives (0 | 2) << 7 = 256, and the final byte 44 is or-ed in to give 300.
        for (value = 0; next < 0; next = this.readByteRaw(flag)) {
            value = (value | next & 127) << 7;
        }

        // The last byte has bit 7 clear, so it needs no mask before the or.
        return value | next;
    }

    public int readVarIntRaw(byte flag) {
        return this.readVarInt(flag);
    }

    public int readVarIntAlt4() {
        return this.readVarInt(0);
    }

    /** A var int holding a zigzag code (as writeSmartUnsignedAlt4). */
    public int readZigZagInt(int flag) {
        int code = this.readVarInt(flag);
        // Undoes the zigzag: 1 gives 0 ^ -1 = -1, 2 gives 1, and 3 gives 1 ^ -1 = -2.
        return code >>> 1 ^ -(code & 1);
    }

    // ---- strings ----

    /** Windows-1252 bytes up to a 0, which is skipped. */
    public String readCStringRaw(byte flag) {
        int start = this.position * -2108739579;

        // The scan consumes the terminator too; with no 0 byte left in the array it runs off the
        // end and throws ArrayIndexOutOfBoundsException.
        while (this.data[(this.position += 1172184269) * -2108739579 - 1] != 0) {
        }

        // The minus 1 leaves the terminator out of the decoded text, so a lone 0 byte gives length
        // 0.
        int length = this.position * -2108739579 - start - 1;
        // An empty string is returned directly without calling the decoder.
        return length == 0 ? "" : CollisionMap3.decodeString(this.data, start, length, flag);
    }

    public String readCStringChecked(byte flag) {
        return this.readCStringRaw(flag);
    }

    public String readString(byte flag) {
        return this.readCStringRaw(flag);
    }

    /** A lone 0 byte stands for null; anything else is read as readCStringRaw. */
    public String readStringNullable(int flag) {
        // The byte is peeked without moving; because the same lone 0 is what writeStringStripped
        // produces for "", an empty string read through this method comes back as null.
        if (this.data[this.position * -2108739579] == 0) {
            this.position += 1172184269;
            return null;
        } else {
            return this.readCStringRaw((byte) flag);
        }
    }

    /** As written by writeUtf8Checked: a 0 marker, a var int byte count, the UTF-8 bytes. */
    public String readStringLength(int flag) {
        // The marker byte is consumed before it is checked, so a failing read leaves the position
        // one byte further on.
        byte marker = this.data[(this.position += 1172184269) * -2108739579 - 1];
        if (marker != 0) {
            throw new IllegalStateException("");
        }

        int length = this.readVarInt(flag);
        int start = this.position * -2108739579;
        // The declared length is checked against the array before the position moves, so a
        // too-long count throws and leaves the position just after the count.
        if (length + start > this.data.length) {
            throw new IllegalStateException("");
        }

        this.position += length * 1172184269;
        return new String(this.data, start, length, StandardCharsets.UTF_8);
    }

    // ---- byte copies ----

    public void readBytes(byte[] dest, int offset, int length) {
        // The destination must have room for length bytes from offset; on failure System.arraycopy
        // throws and the position is not advanced.
        System.arraycopy(this.data, this.position * -2108739579, dest, offset, length);
        this.position += length * 1172184269;
    }

    public void readBytes(byte[] dest, int offset, int length, int flag) {
        this.readBytes(dest, offset, length);
    }

    public void readBytesRaw(byte[] dest, int offset, int length, int flag) {
        this.readBytes(dest, offset, length);
    }

    /** Each byte was stored plus 128. */
    public void readBytesAdded(byte[] dest, int offset, int length, int flag) {
        for (int index = offset; index < offset + length; ++index) {
            // Each byte has 128 taken off in the byte cast, so stored 133 (byte -123) lands in
            // dest as 5.
            dest[index] = (byte) (this.data[(this.position += 1172184269) * -2108739579 - 1] - 128);
        }
    }

    /** The bytes were stored last first. */
    public void readBytesReversed(byte[] dest, int offset, int length, byte flag) {
        for (int index = offset + length - 1; index >= offset; --index) {
            // The first byte read goes to dest[offset + length - 1] and the last to dest[offset],
            // turning reversed storage back into normal order.
            dest[index] = this.data[(this.position += 1172184269) * -2108739579 - 1];
        }
    }

    /**
     * The overhead pass over one view's players and npcs (the local and secondary players are left
     * for the caller): drawSceneObjectsLoop of OverlayRenderer.
     */
    static void updateSceneEntities(WorldView2 view, int x, int y, int width, int height, int cycle, byte guard) {
        // All arguments but guard are passed on as they came, so the caller chooses the view, the
        // screen area and the cycle.
        OverlayRenderer.drawSceneObjectsLoop(view, x, y, width, height, cycle);
    }
}

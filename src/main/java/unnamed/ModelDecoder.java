package unnamed;

/**
 * Static home of the font decode from its file bytes and of the chat text writer.
 */
public class ModelDecoder {

    static Font2 createFromBytes(byte[] data, int guard) {
        return OpcodeKind.createFromBytes(data, guard);
    }

    // Writes the text in the compressed chat form (cp1252 bytes, Huffman coded).
    static int writeText(PacketBuffer4 buffer, String text, int guard) {
        return TextCodec.writeMappedString(buffer, text);
    }
}

/*
 * Declares the read operations a value reader provides. Every method takes the ByteStream to read
 * from and returns a Model2. Most also take an AnimationSequence node with a field number or
 * index, and some take boolean flags, a depth, or a byte or short value. The Optional and Repeated
 * groups each cover several value types. Implementations decide how many bytes each call consumes,
 * so callers must invoke these methods in the order in which the stream's contents are laid out.
 */
package unnamed;

public interface ValueReader {

    Model2 readDefault(ByteStream bs);

    Model2 readRepeated(ByteStream bs, AnimationSequence modelNode, int fieldNumber);

    Model2 readPacked(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readNested(ByteStream bs, AnimationSequence modelNode, int index, boolean b, int depth);

    Model2 readGroup(ByteStream bs, AnimationSequence modelNode, int fieldIndex, boolean b);

    Model2 readFixed(ByteStream bs);

    Model2 readByteValue(ByteStream bs, AnimationSequence modelNode, int fieldIndex, byte value);

    Model2 readBoolValue(ByteStream bs, AnimationSequence modelNode, int fieldIndex, boolean value);

    Model2 readIntValue(ByteStream bs, int fieldIndex);

    Model2 readLongValue(ByteStream bs);

    Model2 readStringValue(ByteStream bs, AnimationSequence modelNode, int fieldIndex, boolean b);

    Model2 readShortValue(ByteStream bs, AnimationSequence modelNode, int fieldIndex, short value);

    Model2 readFloat(ByteStream bs);

    Model2 readDouble(ByteStream bs);

    Model2 readEnumValue(ByteStream bs, int fieldNumber);

    Model2 readMessage(ByteStream bs, AnimationSequence modelNode, int fieldIndex);

    Model2 readMessageList(ByteStream bs, AnimationSequence modelNode, int fieldIndex);

    Model2 readGroupList(ByteStream bs, AnimationSequence modelNode, int fieldIndex);

    Model2 readOptionalByte(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet, byte value);

    Model2 readOptionalBool(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean bool);

    Model2 readOptionalShort(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet, short value);

    Model2 readOptionalFloat(ByteStream bs);

    Model2 readOptionalMessage(ByteStream bs, AnimationSequence modelNode, int fieldIndex);

    Model2 readOptionalInt(ByteStream bs, int fieldNumber);

    Model2 readOptionalLong(ByteStream bs);

    Model2 readOptionalString(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readOptionalBytes(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readOptionalEnum(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readRepeatedBool(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readRepeatedByte(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);

    Model2 readRepeatedShort(ByteStream bs, AnimationSequence modelNode, int fieldNumber, boolean copySet);
}

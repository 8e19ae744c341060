/*
 * Holds a single byte array in a package-visible field, read by QueryTask.bytesOf.
 */
package unnamed;

public class ByteHolder {
	byte[] bytes;
}

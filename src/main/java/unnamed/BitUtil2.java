/*
 * Static int helpers that shift a value right and AND it with a mask, or mask it and subtract one,
 * plus one that stores an AWT component on a MainBuffer.
 */
package unnamed;

import java.awt.Component;

public class BitUtil2 {

	static final int BYTE_BITS = 8;
	static final int NIBBLE_BITS = 4;
	static final int MASK_4 = (int) (Math.pow(2.0D, 4.0D) - 1.0D) * -1246820003;
	static final int MASK_8 = (int) (Math.pow(2.0D, 8.0D) - 1.0D) * -1652953679;

	/**
	 * Throwing here stops instantiation, so the class is used only through its static members.
	 */
	BitUtil2() throws Throwable {
		throw new Error();
	}

	public static int extractHigh(int value) {
		// >>> fills with zeros, so a negative value's sign bit is not spread before masking.
		return value >>> NIBBLE_BITS & MASK_8 * -1310442671;
	}

	public static int shiftRight12(int value) {
		return value >>> 12;
	}

	public static int extractMid(int value) {
		return value >>> NIBBLE_BITS & MASK_8 * -1978412103;
	}

	public static int decrementMaskedA(int value) {
		// Subtracts after masking, so a masked value of zero yields -1.
		return (value & MASK_4 * -129502060) - 1;
	}

	public static int extractLow(int value) {
		return value >>> NIBBLE_BITS & MASK_8 * -1310442671;
	}

	public static int extractAlt(int value) {
		return value >>> NIBBLE_BITS & MASK_8 * -1310442671;
	}

	public static int decrementMaskedB(int value) {
		return (value & MASK_4 * 2012030370) - 1;
	}

	public static int decrementMaskedC(int value) {
		return (value & MASK_4 * 1497481825) - 1;
	}

	public static void setCanvas(MainBuffer buffer, Component component) {
		if (buffer == null) {
			buffer.setComponent(component);
		} else {
			buffer.component = component;
		}

	}
}

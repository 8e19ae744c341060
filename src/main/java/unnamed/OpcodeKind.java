package unnamed;

import java.util.Calendar;
import java.util.Date;

public class OpcodeKind implements Flagged
{

	static final int MAX_FRAME = 16;
	static final int FRAME_SIZE = 36;
	final int value;
	static int counter = 0;

	
	
	@Override
	public int getCode(byte mode) {
		try {
			return value * 562809911;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kd.ao(" + ')');
      }
	}

	static final OpcodeKind KIND_0 = new OpcodeKind(0);
	static final OpcodeKind KIND_1 = new OpcodeKind(1);
	public static final OpcodeKind KIND_3 = new OpcodeKind(3);
	static final OpcodeKind KIND_2 = new OpcodeKind(2);
	static final OpcodeKind KIND_4 = new OpcodeKind(4);


	OpcodeKind(int kind) {
		this.value = kind * 1891740039;
	}

	public static Font2 createFromBytes(byte[] buf, int v) {
		try {
         if (buf != null) {
            Font2 stream = new Font2(buf, SpriteIds.scratchIndices, SpriteLoader2.offsetsX, SpriteLoader2.widths, OverlayRenderer2.flags, Palette2.values, BitFields2.tables);
            InputSampler.clearCaches(-37321144);
            return stream;
         } else {
        	 if (v <= -42162021)
        		 throw new IllegalStateException();
        	 else
        		 return null;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "kd.am(" + ')');
      }
	}

	static boolean isBeforeCutoff(Date date, byte guard) {
		try {
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.set(1, tomorrow.get(1) - 13);
			tomorrow.set(5, tomorrow.get(5) + 1);

			tomorrow.set(11, 0);
			tomorrow.set(12, 0);
			tomorrow.set(13, 0);
			tomorrow.set(14, 0);
			return date.before(tomorrow.getTime());
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "kd.an(" + ')');
		}
	}

	public static int writeCp1252String(PacketBuffer4 buf, String input, int check) {
		try {
			int start = buf.position * -2108739579;
			int length = input.length();
			byte[] cp1252 = new byte[length];
			for (int i = 0; i < length; ++i) {
				if (check <= 923101803)
					throw new IllegalStateException();
				char c = input.charAt(i);

				if (c > '\u0000' && (check <= 923101803 || c < '\u0080') || c >= '\u00a0' && (check <= 923101803 || c <= '\u00ff')) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = (byte) c;
				} else if (c == '\u20ac') {
					cp1252[i] = -128;
				} else if ('\u201a' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -126;
				} else if (c == '\u0192') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -125;
				} else if ('\u201e' == c) {
					cp1252[i] = -124;
				} else if ('\u2026' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -123;
				} else if (c == '\u2020') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -122;
				} else if ('\u2021' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -121;
				} else if (c == '\u02c6') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -120;
				} else if ('\u2030' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -119;
				} else if ('\u0160' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -118;
				} else if (c == '\u2039') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -117;
				} else if (c == '\u0152') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -116;
				} else if ('\u017d' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -114;
				} else if (c == '\u2018') {
					cp1252[i] = -111;
				} else if ('\u2019' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -110;
				} else if (c == '\u201c') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -109;
				} else if ('\u201d' == c) {
					cp1252[i] = -108;
				} else if ('\u2022' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -107;
				} else if ('\u2013' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -106;
				} else if (c == '\u2014') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -105;
				} else if ('\u02dc' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -104;
				} else if (c == '\u2122') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -103;
				} else if ('\u0161' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -102;
				} else if (c == '\u203a') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -101;
				} else if ('\u0153' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -100;
				} else if (c == '\u017e') {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -98;
				} else if ('\u0178' == c) {
					if (check <= 923101803)
						throw new IllegalStateException();
					cp1252[i] = -97;
				} else {
					cp1252[i] = 63;
				}
			}

			buf.writeSmartShort(length, -1207541808);
			int position = buf.position;
			buf.position = position + TextCodec.codec.encodeTail(cp1252, 0, length, buf.data, position * -2108739579, (byte) -101) * 1172184269;
			return buf.position * -2108739579 - start;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "kd.ao(" + ')');
		}
	}

	public static void enqueue(SceneRegistry registry, Element2 element) {
		registry.pending.add(element);
	}

	@Override
	public int getValueAlt() {
		return value * 562809911;
	}

	@Override
	public int getIntValue() {
		return value * 562809911;
	}

}

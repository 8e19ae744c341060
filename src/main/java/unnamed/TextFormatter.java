/*
 * Converts the tags lt, gt, at, br and n in text to characters, dropping other closed tags, and
 * provides a dot product and a random int in a range; decodeTags and randomInRange rethrow runtime
 * errors via MapRegion3.wrapException.
 */
package unnamed;

public class TextFormatter {

	static final int MAX_DEPTH = 8;

	static int instanceCount;

	static final byte SHIFT_AMOUNT = 4;

	public static final int FIVE = 5;

	public static Layout sharedFont;

	static final int SOME_LIMIT = 41;

	public ResourceEntry renderer;

	final CharFilter owner;

	public float[] offsets;

	TextFormatter(CharFilter owner) {
		this.owner = owner;
		offsets = new float[4];
	}

	public static String decodeTags(String source, byte guard) {
		try {
			StringBuilder builder = new StringBuilder(source.length());
			int segmentStart = 0;
			int tagStart = -1;

			for (int i = 0; i < source.length(); ++i) {
				char character = source.charAt(i);
				if (character == '<') {
					if (guard == 0)
						throw new IllegalStateException();

					// A second '<' flushes the first as plain text and restarts the tag, so
					// "a<<br>" becomes "a<" followed by a newline.
					builder.append(source.substring(segmentStart, i));
					segmentStart = i;
					tagStart = i;
				} else if (character == '>') {
					if (guard == 0)
						throw new IllegalStateException();

					// A '>' with no open tag stays in the output, because segmentStart is left
					// where it was.
					if (tagStart != -1) {
						if (guard == 0)
							throw new IllegalStateException();

						String tag = source.substring(tagStart + 1, i);
						String replacement;
						if (tag.equals("lt")) {
							if (guard == 0)
								throw new IllegalStateException();

							replacement = "<";
							builder.append(replacement);
						} else if (tag.equals("gt")) {
							if (guard == 0)
								throw new IllegalStateException();

							replacement = ">";
							builder.append(replacement);
						} else if (tag.equals("at")) {
							if (guard == 0)
								throw new IllegalStateException();

							replacement = "@";
							builder.append(replacement);
						} else if (tag.equals("br")) {
							replacement = "\n";
							builder.append(replacement);
						} else {
							// In this branch only n adds a newline; any other name, including an
							// empty one, is dropped, since segmentStart still moves past the '>'.
							if (guard == 0)
								throw new IllegalStateException();

							if (tag.equals("n")) {
								if (guard == 0)
									throw new IllegalStateException();

								replacement = "\n";
								builder.append(replacement);
							}
						}

						tagStart = -1;
						segmentStart = i + 1;
					}
				}
			}

			// Copies the tail; an unclosed '<' and the text after it are kept, because
			// segmentStart still points at it.
			if (segmentStart < source.length())
				builder.append(source.substring(segmentStart, source.length()));

			return builder.toString();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "mg.aa()");
		}
	}

	static int mixValues(int ax, int ay, int bx, int by, int unused) {
		// Dot product: (ax, ay) = (1, 2) and (bx, by) = (3, 4) give 3 + 8 = 11.
		return by * ay + bx * ax;
	}

	public static int randomInRange(int min, int max, int unused) {
		double rand;
		try {
			rand = Math.random();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "mg.ay()");
		}

		// Math.random is below 1, so for max > min the result lies in [min, max): min 5, max 10
		// gives 5 to 9; equal bounds always give min.
		return min + (int) (rand * (double) (max - min));
	}

}

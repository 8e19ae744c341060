package unnamed;

public class Node3 extends LinkedNode3 {

	Node3() { }

	public static int countOf(AnimationRegistry registry) {
		return registry.count * 2124506801;
	}

	/**
	 * The first and last segment keys set the start and end. The table then holds one value per
	 * key from the minimum to the maximum key, inclusive.
	 */
	public static void populateTable(SegmentTable segmentTable) {
		Keyframe[] segments = segmentTable.segments;
		segmentTable.startIndex = segments[0].time * 1910505441;
		segmentTable.endIndex = segments[segmentTable.getSegmentCount(31744659) - 1].time * -1146387667;
		segmentTable.table = new float[segmentTable.getKeyRange((short)26645) + 1];

		// The index is the key minus the minimum key. Example: keys 3 to 7 fill entries 0 to 4.
		for (int index = segmentTable.getMinKey(1428248595); index <= segmentTable.getMaxKey(76077102); ++index)
			segmentTable.table[index - segmentTable.getMinKey(-1545229340)] = QueueDrainTask.evaluateCurve(segmentTable, index, -1629920532);
		// Segments are released once the table is built. The two defaults below are evaluated
		// after this, one key below the minimum and one above the maximum.
		segmentTable.segments = null;
		segmentTable.lowerDefault = QueueDrainTask.evaluateCurve(segmentTable, segmentTable.getMinKey(1727315831) - 1, -1532697484);
		segmentTable.upperDefault = QueueDrainTask.evaluateCurve(segmentTable, segmentTable.getMaxKey(-434317651) + 1, -1715528580);
	}

	int countA;
	int countB;
	int countC;
	int countD;
	int step;

	int loopCount;
	int tileIndex;
	int colCount;
	int rowCount;
	int mask;

	int limit;
	int phase;
	int delayTicks;

	int pending;
	int cursor;

	/** Voice fields, for a node that plays one note (AudioLoader starts it, AudioMixer mixes it). */
	int slot;
	int key;
	int soundId;
	int state;
	SampleData sample;
	LoopSettings settings;
	int settingsSlot;

	/** Per-note loop settings of an instrument: a negative entry loops that note for as long as it is held. */
	static final class LoopSettings {
		final int[] bits;

		LoopSettings(int[] bits) {
			this.bits = bits;
		}
	}

	MapRegion5 region;
	Bitmap2 bitmap;
	HealthKeys keys;
	Envelope envelope;
	int volume;
	int lastTick;

	/**
	 * Clears only the four object references. The int fields keep their values.
	 */
	void releaseRefs() {
		this.region = null;
		this.bitmap = null;
		this.keys = null;
		this.envelope = null;
	}

	static int nextUid;
	static final int CAPACITY = 1048576;

	void releaseRefsChecked(int i) {
		try {
			this.region = null;
			this.bitmap = null;
			this.keys = null;
			this.envelope = null;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "ne.ax()");
		}
	}

	static StringReader2 reader;
	/**
	 * The client's sound-effect queue: script op 3200 plays into it, the world reset empties it.
	 */
	static SoundPlayer cachedSprite = new SoundPlayer();
}

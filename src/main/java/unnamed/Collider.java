/*
 * Tests whether a model's bounding box, shifted by a position, overlaps a region described by
 * shared static values, using a separating-axis check, and reads an entity's label text.
 * boxesOverlap decodes the box centre and half-extents, measures the gap from shared coordinates
 * to that centre, then rejects on the first axis that separates them.
 */
package unnamed;

public class Collider
{
	public static final int MAX_RETRIES = 6;
	
	static int frameCounter;
	static final int FLAG_ACTIVE = 41;
	static final int MASK_BITS = 54;
	static int lastFrame;
	Object[] slots;
	int[] indices;
	long[] stamps;
	ClientScript owner;
	static int seed = 1438464929;
	
	Collider() {
	}

	static boolean boxesOverlap(final Model2 model, final int index, final int x, final int y, final int z, final int guard) {
		try {
			final BoundsBox2 bounds = model.getBounds(index);

			final int centerX = bounds.centerX*  -144413859 + x;
			final int centerY = bounds.centerY*  -1994027111 + y;

			final int centerZ = bounds.centerZ* 1536401793 + z;

			final int halfX = bounds.halfX*  -1634884605;

			final int halfY = bounds.halfY* 1080216631;

			final int halfZ = bounds.halfZ* 1222836433;

			// Each d component is the shared point minus the shifted box centre. The three tests
			// below reject when that gap exceeds the box half-extent plus the shared extent on the
			// same axis.
			final int dx = StartSongTask.counter* -1086139731 - centerX;
			final int dy = ArrayUtil.centerY* -278651443 - centerY;

			final int dz = ScriptState.sharedCounter* 67874273 - centerZ;

			if (Math.abs(dx) > PackedValue.instanceCount* -1402381273 + halfX) {
				if (guard == 49182) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (Math.abs(dy) > DataReader.activeCount* -1789647705 + halfY) {
				return false;
			}

			if (Math.abs(dz) > HalfZ.halfZ * 1542996055 + halfZ) {
				return false;
			}

			// separating axes along the cross products of the ray direction with the box axes
			if (Math.abs(ExtentY.halfY* -827725571 * dz - BoundsBox.lastIndex * -113028955 * dy) > HalfZ.halfZ * 1542996055 * halfY + DataReader.activeCount * -1789647705 * halfZ) {
				if (guard == 49182) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				if (Math.abs(BoundsBox.lastIndex* -113028955 * dx - ObjectLoader.sharedCounter* 545305709 * dz) > HalfZ.halfZ *1542996055* halfX + halfZ * (PackedValue.instanceCount* -1402381273)) {
					if (guard == 49182) {
						throw new IllegalStateException();
					}
					return false;
				} else {
					if (Math.abs(dy* (ObjectLoader.sharedCounter* 545305709) - ExtentY.halfY* -827725571 * dx) > DataReader.activeCount* -1789647705* halfX + halfY * (PackedValue.instanceCount* -1402381273)) {
						if (guard == 49182) {
							throw new IllegalStateException();
						}
						return false;
					} else {
						// Reached only when none of the six axes separated the shapes.
						return true;
					}
				}
			}
		}
		catch (RuntimeException exception) {
			// Any runtime failure is rethrown through MapRegion3.wrapException, tagged with a
			// fixed label.
			throw MapRegion3.wrapException(exception, "av.af(" + ')');
		}
	}
	
	public static String getLabel(final Entity2 entity) {
		if (entity == null) {
			return entity.getText();
		}
		final TaggedString label = entity.name;
		// A missing name yields the empty string rather than null.
		if (label == null) {
			return "";
		}
		return label.getRawText(-1073822256);
	}
}

/*
 * Keeps two parallel arrays, one of ints and one of shorts, where the same index in each forms one
 * entry. The constructor fills up to eight entries from an NpcDefinition and pads the rest with
 * -1. Setters write both arrays at one index, and getters hand back the live arrays without
 * copying. Two static helpers act on Footprint and Camera and do not touch these arrays.
 */
package unnamed;

public class IntShortArrays
{
	int[] intValues;
	short[] shortValues;

	public short[] getShortValuesRef()
	{
		return this.shortValues;
	}

	public IntShortArrays(NpcDefinition definition)
	{
		this.intValues = new int[8];
		this.shortValues = new short[8];
		int count = 0;
		if (NpcDefinition.hasModels(definition, (byte)41))
		{
			// The stat value count sets how many slots are copied. More than eight values, or
			// fewer stat ids than values, makes arraycopy throw. With three values, slots 3 to 7
			// stay at -1.
			count = definition.getStatValues((byte)25).length;
			System.arraycopy(definition.getStatValues((byte)16), 0, this.intValues, 0, count);
			System.arraycopy(definition.getStatIds(715773026), 0, this.shortValues, 0, count);
		}

		// Slots not filled from the definition are marked with -1
		for (int i = count; i < 8; ++i)
		{
			this.intValues[i] = -1;
			this.shortValues[i] = -1;
		}
	}

	public static void setEntry(IntShortArrays arrays, int index, int intValue, short shortValue, int unused)
	{
		if (arrays == null)
		{
			arrays.setEntryChecked(index, index, shortValue, index);
		}

		try
		{
			// The int slot is written first. If the short array is shorter than the int array, an
			// index valid for only the int array leaves the int written before the wrapped
			// exception.
			arrays.intValues[index] = intValue;
			arrays.shortValues[index] = shortValue;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ai()");
		}
	}

	public static void assignArrays(IntShortArrays arrays, int[] intValues, short[] shortValues, int unused)
	{
		if (arrays == null)
		{
			arrays.setArrays(intValues, shortValues, unused);
		}

		try
		{
			// Both references are replaced as given. The lengths are not compared, and later
			// changes through the caller's arrays show here.
			arrays.intValues = intValues;
			arrays.shortValues = shortValues;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ag()");
		}
	}

	public static int hashSize(Footprint footprint)
	{
		return footprint.size * 60427411;
	}

	public static void resetCamera(Camera camera)
	{
		if (camera == null)
		{
			camera.getTileShapes();
		}

		camera.pendingIndex = -1;
		camera.active = false;
	}

	public static void setEntryUnchecked(IntShortArrays arrays, int index, int intValue, short shortValue)
	{
		arrays.intValues[index] = intValue;
		arrays.shortValues[index] = shortValue;
	}

	public void setArrays(int[] intValues, short[] shortValues, int unused)
	{
		try
		{
			this.intValues = intValues;
			this.shortValues = shortValues;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ag()");
		}
	}

	public void setEntryChecked(int index, int intValue, short shortValue, int unused)
	{
		try
		{
			this.intValues[index] = intValue;
			this.shortValues[index] = shortValue;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ai()");
		}
	}

	public void replaceArrays(int[] intValues, short[] shortValues)
	{
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	public int[] getIntValues()
	{
		return this.intValues;
	}

	public short[] getShortValues()
	{
		return this.shortValues;
	}

	public short[] getShortValuesAt(int unused)
	{
		try
		{
			return this.shortValues;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ao()");
		}
	}

	public int[] getIntValuesAlias()
	{
		return this.intValues;
	}

	public int[] getIntValuesRef()
	{
		return this.intValues;
	}

	public int[] getIntValuesAt(int unused)
	{
		try
		{
			return this.intValues;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "yp.ax()");
		}
	}
}

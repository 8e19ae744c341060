/*
 * Static helpers for placing and laying out a component and for walking typed arrays, plus an
 * instance holding one result string. applyPlacement takes its coordinates from the component's
 * parent entry when one is found, then runs TokenParser.applyLayout and ConfigEntry.computeLayout
 * in that order. locateSegment maps a flat offset onto the int lengths stored in a TypedArray2.
 * The label, name and event setters do nothing.
 */
package unnamed;

public class LayoutUtil extends ObjectSlots
{
    static final int MAX_LEVEL = 26;

    static final int MAX_TIER = 52;

    public static void applyPlacement(ByteStream js, int sceneX, int sceneY, EntityLookup worldController, SceneRegistry sceneRegistry, byte placementMode)
    {
        try
        {
            // groupId is read with factor 61604081; -1 means the component has no parent entry.
            int parentWorldId = js.groupId * 61604081;
            ByteStream parentStream = null;
            if (-1 != parentWorldId)
            {
                parentStream = ResourceCache.getEntryStatic(worldController, js.groupId * 61604081, js.uid * -2060351355, 641349235);
            }
            else if (placementMode == 13)
            {
                // A parentless component with mode 13 fails here with a wrapped
                // IllegalStateException.
                throw new IllegalStateException();
            }

            // With a parent, its position replaces the given one
            if (parentStream == null)
            {
                // This return is reached only when a parent group was given but its lookup gave
                // null; with any other mode layout runs on the given coordinates.
                if (placementMode == 13)
                {
                    return;
                }
            }
            else
            {
                sceneX = parentStream.width * -496094781;
                sceneY = parentStream.height * -1048431289;
            }

            // Both layout steps get the same coordinates, taken from the parent when one was
            // found; applyLayout is passed false and runs first.
            TokenParser.applyLayout(js, sceneX, sceneY, false, worldController, sceneRegistry, 786237152);
            ConfigEntry.computeLayout(js, sceneX, sceneY, 1255837453);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "qw.au()");
        }
    }

    /**
     * Treats the int values as consecutive segment lengths and returns the index of the segment
     * holding offset, or -1 if offset is negative or beyond the total. Lengths 3, 4, 2 and offset
     * 5: 5 is not below 3, so offset becomes 2; 2 is below 4, so the result is 1.
     */
    public static int locateSegment(TypedArray2 array, int offset, int check)
    {
        try
        {
            PacketUtil.processEntry(array, FieldType2.INTEGER, -1187154177);
            if (offset >= 0)
            {
                int[] lengths = array.getIntValuesChecked((byte)18);
                int count = array.getSize(910068800);

                for (int index = 0; index < count; ++index)
                {
                    int length = lengths[index];
                    if (offset < length)
                    {
                        // Any check other than -98937260 throws on a hit, so only that value can
                        // return an index.
                        if (check != -98937260)
                        {
                            throw new IllegalStateException();
                        }

                        return index;
                    }

                    // Zero-length segments never match and leave offset unchanged.
                    offset -= length;
                }
            }

            return -1;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "qw.aw()");
        }
    }

    /**
     * The waiting-room ticket's result text.
     */
    String result;

    /**
     * Stores the text as given, null included; the second argument is not used.
     */
    public void setResult(String result, int unused)
    {
        this.result = result;
    }

    /**
     * setLabel, setName and notifyEvent are empty, so calling them has no effect.
     */
    public void setLabel(String text)
    {
    }

    public void setName(String text)
    {
    }

    public void notifyEvent(String message, int someCounter)
    {
    }

    public static int lookupCount(NpcDefinition definition, int key, int defaultValue)
    {
        // defaultValue is passed through to ModelLoader.getIntArg along with the definition's
        // params and the key.
        return ModelLoader.getIntArg(definition.params, key, defaultValue, (byte)60);
    }

    public static boolean isFlagged(SpotAnimEntity spotAnim)
    {
        // The spot animation id is read with factor 189115307 before the cached definition is
        // fetched.
        ObjectDefinition spotAnimDefinition = GameUtils.getCachedObject(spotAnim.spotAnimId * 189115307, 1339903657);
        return spotAnimDefinition.isInteractive((byte) 103);
    }
}

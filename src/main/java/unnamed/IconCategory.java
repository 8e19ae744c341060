/*
 * Defines four fixed IconCategory constants, each pairing an index with a byte value, and reports
 * that byte through all three Flagged accessors. The static flush drops twelve shared static
 * references held by scene and map classes so the data they point to can be garbage collected.
 */
package unnamed;

public class IconCategory implements Flagged {

  /**
   * Sets each field to null in turn. A RuntimeException is rethrown through
   * MapRegion3.wrapException with the tag "hb.ao()", the same tag getCode uses.
   */
  static void flush(int guard) {
       try {
           SceneBuilder.overlayIds = null;
           Logo.underlayIds = null;
           GeometryUtil.tileData = null;
           ColourTables.regionTiles = null;
           TileFlagSet.clipFlags = null;
           ClientSettings.shadowLevels = null;
           SceneBuilder.lightMap = null;
           SceneBuilder.tileSums = null;
           IntList.sumSat = null;
           StructDefinition.cachedIntIds = null;
           SceneIntCache.sumChroma = null;
           MapRegion4.tileFlags = null;
       } catch (RuntimeException e) {
           throw MapRegion3.wrapException(e, "hb.ao()");
       }
}


static final int PRIORITY_BASE = 49;


static final IconCategory OFF = new IconCategory(0, (byte) 0);

static final IconCategory ALWAYS = new IconCategory(3, (byte) 1);

static final IconCategory ONLY_ON_HOVER = new IconCategory(1, (byte) 2);

static final IconCategory EXCLUSIVE = new IconCategory(2, (byte) 3);

/**
 * Returns the byte value widened to int, the same result as getValueAlt and getIntValue.
 */
@Override
public int getCode(byte guard) {
      try {
          return this.value;
      } catch (RuntimeException e) {
          throw MapRegion3.wrapException(e, "hb.ao()");
      }
}

IconCategory(int index, byte value) {
    // The index is kept multiplied by a constant, not as passed in.
    this.index = index * 1629577279;
    this.value = value;
}


final int index;

final byte value;

@Override
public int getValueAlt() {
	return this.value;
}

@Override
public int getIntValue() {
	return this.value;
}}

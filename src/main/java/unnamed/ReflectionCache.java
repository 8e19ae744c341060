package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection check the server asked for: per entry the kind (tileSettings), the resolved
 * field or method, its argument bytes (tileFlags), a numeric argument (regionIds) and the
 * result code (objectIds). cursor holds the entry count, kept times the inverse of 654099641.
 */
public class ReflectionCache extends LinkedNode3 {

    int cursor;

    int entryCount;

    int[] tileSettings;

    int[] objectIds;

    Field[] fieldRefs;

    int[] regionIds;

    Method[] methodRefs;

    byte[][][] tileFlags;
}

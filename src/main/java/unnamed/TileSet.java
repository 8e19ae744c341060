/*
 * Loads tables from an archive, keyed by id, and caches the decoded objects. Each table object
 * holds int tables and, optionally, matching object tables. loadA, loadB and loadC look up the
 * shared cache first. On a miss they read the raw bytes and build a TileSet with minSize -1. The
 * constructor walks an opcode stream and hands table data to SocketStream.decodeTables. The five
 * decodeTables methods here all read the same tagged format: an int row per tag, optionally
 * followed by a grid of typed fields.
 */
package unnamed;

public class TileSet extends ListNode {

   static final int END_TAG = 255;

   static final int TAG_LIMIT = 51;

   static final int FLAG_TAG = 1;

   /**
    * Shared by every load method and keyed by the id widened to long. It is built with a size of
    * 64, and clearCache empties it.
    */
   static LruCache2 cache = new LruCache2(64);
   public static Archive archive;

   /**
    * Reads tagged records until tag 255. Each tag's low 7 bits pick the slot and its high bit says
    * a field grid follows. Example: tag 131 gives slot 3 with a grid, count 2 and entries 3. That
    * yields a 6-slot array where row j, column k sits at j * 2 + k.
    */
   static Object[][] decodeTablesA(PacketBuffer4 buffer, int[][] intTables, Object[][] objectTables) {
      int check = 2081229359;
      while (true) {
         int tag = buffer.readUnsignedByteRaw(check);
         // 255 is tested before masking, so slot 127 can never arrive with its grid flag set.
         if (255 == tag) {
            return objectTables;
         }

         int index = tag & 127;
         boolean hasObjects = (tag & 128) != 0;
         int count = buffer.readUnsignedByteRaw(1978230601);

         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
            values[i] = buffer.readUnsignedShortSigned(-580382916);
         }

         // A slot at or above intTables.length throws ArrayIndexOutOfBoundsException. A repeated
         // slot replaces the earlier row.
         intTables[index] = values;

         if (hasObjects) {
            if (objectTables == null) {
               // Allocated only when the first grid appears, with the same length as intTables. If
               // no tag has the high bit, the incoming objectTables, possibly null, is returned
               // unchanged.
               objectTables = new Object[intTables.length][];
            }

            int entries = buffer.readUnsignedShortSigned(-2081544701);
            Object[] objects = new Object[count * entries];
            for (int j = 0; j < entries; j++) {
               for (int k = 0; k < count; k++) {
                  // A column's field type comes from CurveUtil.getEntry on that column's int
                  // value, so every row of a column is read as the same type.
                  objects[j * count + k] = FieldType2.readField(CurveUtil.getEntry(values[k], (byte) 14), buffer, 1310513574);
               }
            }

            objectTables[index] = objects;
         }

         check = 1293044159;
      }
   }

   /**
    * Same format and result as decodeTablesA; only the int arguments passed to the buffer and
    * readField differ.
    */
   static Object[][] decodeTablesE(PacketBuffer4 buffer, int[][] intTables, Object[][] objectTables) {
      int check = 1346495138;
      while (true) {
         int tag = buffer.readUnsignedByteRaw(check);
         if (255 == tag) {
            return objectTables;
         }

         int index = tag & 127;
         boolean hasObjects = (tag & 128) != 0;
         int count = buffer.readUnsignedByteRaw(1230314544);

         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
            values[i] = buffer.readUnsignedShortSigned(-1566167641);
         }

         intTables[index] = values;

         if (hasObjects) {
            if (objectTables == null) {
               objectTables = new Object[intTables.length][];
            }

            int entries = buffer.readUnsignedShortSigned(1379210859);
            Object[] objects = new Object[count * entries];
            for (int j = 0; j < entries; j++) {
               for (int k = 0; k < count; k++) {
                  objects[j * count + k] = FieldType2.readField(CurveUtil.getEntry(values[k], (byte) 14), buffer, 751286643);
               }
            }

            objectTables[index] = objects;
         }

         check = 1971310006;
      }
   }

   /**
    * Same format and result as decodeTablesA; only the int arguments differ.
    */
   static Object[][] decodeTablesD(PacketBuffer4 buffer, int[][] intTables, Object[][] objectTables) {
      int check = 1737372089;
      while (true) {
         int tag = buffer.readUnsignedByteRaw(check);
         if (255 == tag) {
            return objectTables;
         }

         int index = tag & 127;
         boolean hasObjects = (tag & 128) != 0;
         int count = buffer.readUnsignedByteRaw(2013237004);

         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
            values[i] = buffer.readUnsignedShortSigned(305788701);
         }

         intTables[index] = values;

         if (hasObjects) {
            if (objectTables == null) {
               objectTables = new Object[intTables.length][];
            }

            int entries = buffer.readUnsignedShortSigned(692957676);
            Object[] objects = new Object[count * entries];
            for (int j = 0; j < entries; j++) {
               for (int k = 0; k < count; k++) {
                  objects[j * count + k] = FieldType2.readField(CurveUtil.getEntry(values[k], (byte) 14), buffer, -883195867);
               }
            }

            objectTables[index] = objects;
         }

         check = 1446206136;
      }
   }

   /**
    * Returns the cached instance for id if present. Otherwise it reads file id with first argument
    * 39 from archive, decodes it with minSize -1 and caches the result. Repeat calls therefore
    * share one object.
    */
   public static TileSet loadA(int id) {
      TileSet map = (TileSet)cache.get((long)id);
      if (map != null) {
         return map;
      } else {
         byte[] data = archive.readFile(39, id, 1093012690);
         map = new TileSet(new PacketBuffer4(data), id, -1);
         CacheUtil.put(cache, map, (long)id);
         return map;
      }
   }

   /**
    * Same lookup, decode and caching as loadA.
    */
   public static TileSet loadB(int id) {
      TileSet map = (TileSet)cache.get((long)id);
      if (map != null) {
         return map;
      } else {
         byte[] data = archive.readFile(39, id, 676590448);
         map = new TileSet(new PacketBuffer4(data), id, -1);
         CacheUtil.put(cache, map, (long)id);
         return map;
      }
   }

   /**
    * Same lookup, decode and caching as loadA.
    */
   public static TileSet loadC(int id) {
      TileSet map = (TileSet)cache.get((long)id);
      if (map != null) {
         return map;
      } else {
         byte[] data = archive.readFile(39, id, 916448483);
         map = new TileSet(new PacketBuffer4(data), id, -1);
         CacheUtil.put(cache, map, (long)id);
         return map;
      }
   }

   /**
    * Same format and result as decodeTablesA; only the int arguments differ.
    */
   static Object[][] decodeTablesC(PacketBuffer4 buffer, int[][] intTables, Object[][] objectTables) {
      int check = 1782812870;
      while (true) {
         int tag = buffer.readUnsignedByteRaw(check);
         if (255 == tag) {
            return objectTables;
         }

         int index = tag & 127;
         boolean hasObjects = (tag & 128) != 0;
         int count = buffer.readUnsignedByteRaw(1314082933);

         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
            values[i] = buffer.readUnsignedShortSigned(-587327836);
         }

         intTables[index] = values;

         if (hasObjects) {
            if (objectTables == null) {
               objectTables = new Object[intTables.length][];
            }

            int entries = buffer.readUnsignedShortSigned(88260090);
            Object[] objects = new Object[count * entries];
            for (int j = 0; j < entries; j++) {
               for (int k = 0; k < count; k++) {
                  objects[j * count + k] = FieldType2.readField(CurveUtil.getEntry(values[k], (byte) 14), buffer, 562517162);
               }
            }

            objectTables[index] = objects;
         }

         check = 1926285968;
      }
   }

   /**
    * Same format and result as decodeTablesA; only the int arguments differ.
    */
   static Object[][] decodeTablesB(PacketBuffer4 buffer, int[][] intTables, Object[][] objectTables) {
      int check = 1872926859;
      while (true) {
         int tag = buffer.readUnsignedByteRaw(check);
         if (255 == tag) {
            return objectTables;
         }

         int index = tag & 127;
         boolean hasObjects = (tag & 128) != 0;
         int count = buffer.readUnsignedByteRaw(1691959045);

         int[] values = new int[count];
         for (int i = 0; i < count; i++) {
            values[i] = buffer.readUnsignedShortSigned(418625529);
         }

         intTables[index] = values;

         if (hasObjects) {
            if (objectTables == null) {
               objectTables = new Object[intTables.length][];
            }

            int entries = buffer.readUnsignedShortSigned(887563890);
            Object[] objects = new Object[count * entries];
            for (int j = 0; j < entries; j++) {
               for (int k = 0; k < count; k++) {
                  objects[j * count + k] = FieldType2.readField(CurveUtil.getEntry(values[k], (byte) 14), buffer, 1983535065);
               }
            }

            objectTables[index] = objects;
         }

         check = 1370257245;
      }
   }

   static public void clearCache() {
      cache.clear();
   }

   /**
    * Reads opcodes until a 0 byte. If buffer or its data is null, nothing is read and only the
    * minSize fallbacks below apply.
    */
   TileSet(PacketBuffer4 buffer, int id, int minSize) {
      int[][] intTables = null;
      Object[][] objectTables = null;

      if (buffer != null && buffer.data != null) {
         boolean run = true;

         while (run) {
            // Opcodes other than 0 and 1 are skipped and the loop reads the next byte.
            int opcode = buffer.readUnsignedByteRaw(1668269004);
            if (opcode == 0) {
               run = false;
            } else if (opcode == 1) {
               int tableCount = buffer.readUnsignedByteRaw(2046899682);
               // Math.max keeps at least minSize slots. For example, tableCount 3 with minSize 5
               // gives 5 slots, while the loaders' -1 gives exactly tableCount.
               intTables = new int[Math.max(tableCount, minSize)][];
               // The existing objectTables is passed along, so a second opcode 1 replaces
               // intTables but can keep earlier object tables.
               objectTables = SocketStream.decodeTables(buffer, intTables, objectTables, (byte) 71);
            }
         }
      }

      // With minSize -1, as the loaders pass, missing data leaves both fields null. minSize 0
      // gives empty arrays instead.
      if (intTables == null && minSize >= 0) {
         intTables = new int[minSize][];
      }

      if (objectTables == null && minSize >= 0) {
         objectTables = new Object[minSize][];
      }

      this.intTables = intTables;
      this.objectTables = objectTables;
   }

   public final int[][] intTables;
   public final Object[][] objectTables;

   /**
    * Returns the field's own array, so changes a caller makes are seen by everyone holding this
    * TileSet, including later cache hits.
    */
   public int[][] getIntTables() {
      return intTables;
   }

   public Object[][] getObjectTables() {
      return objectTables;
   }
}

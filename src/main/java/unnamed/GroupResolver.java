/*
 * Resolves TopBound keys to Font2 objects loaded from two archives, keeping each loaded object in
 * one HashMap cache shared by every resolve method. For each key a cache hit is copied to the
 * result; otherwise the key's name is looked up as a group in indexStore and its group and file
 * ids are read. Only if IntStack.loadArchive accepts that pair are the bytes taken from dataStore
 * and built into a Font2 by OpcodeKind.createFromBytes. The five resolve methods follow this same
 * path with different constant arguments, and resolveWithFlag adds flag checks; a static CRC-32
 * helper sits alongside.
 */
package unnamed;

import java.util.HashMap;

public class GroupResolver {
   Archive indexStore;
   Archive dataStore;
   /**
    * Shared by all resolve methods, so a key loaded by one is served by the others; nothing here
    * removes entries.
    */
   HashMap cache;

   // Table-driven CRC-32 over the first length bytes of data.
   public static int crc32(byte[] data, int length, int guard) {
      // Starts with all bits set and inverts at the end, as standard CRC-32 does; with length 0
      // the loop is skipped and -1 ^ -1 returns 0.
      int crc = -1;

      for(int index = 0; index < length; ++index) {
         try {
            if(guard <= -835795529) {
               throw new IllegalStateException();
            }

            // The xor sign-extends a negative byte, but & 255 keeps only the low eight bits as the
            // table index.
            crc = PacketBuffer4.crc32Table[(crc ^ data[index]) & 255] ^ crc >>> 8;
         } catch (RuntimeException e) {
            // Any RuntimeException, such as an index past data.length when length is too large,
            // leaves as the result of MapRegion3.wrapException with a label.
            throw MapRegion3.wrapException(e, "yk.by(" + ')');
         }
      }

      return crc ^ -1;
   }

   public GroupResolver(Archive indexStore, Archive dataStore) {
      this.indexStore = indexStore;
      this.dataStore = dataStore;
      this.cache = new HashMap();
   }

   public static String getName(NamedObject namedObject) {
      return namedObject.name;
   }

   /**
    * The result holds only keys that resolved; a key whose group is missing or whose load is
    * refused is left out and not cached, so later calls retry it. A key repeated in the array is
    * loaded once and then found in the cache.
    */
   public HashMap resolveSprites(TopBound[] keys) {
      HashMap result = new HashMap();

      for(int index = 0; index < keys.length; ++index) {
         TopBound key = keys[index];
         if(this.cache.containsKey(key)) {
            result.put(key, this.cache.get(key));
         } else {
            Archive indexArchive = this.indexStore;
            Archive dataArchive = this.dataStore;
            String name = key.name;
            Font2 stream = null;
            if(indexArchive.hasGroup(name, "", (byte) -36)) {
               int groupId = indexArchive.getGroupId(name, -2123410723);
               // Only the key's name picks the group; the file id comes from getFileId with an
               // empty-string argument.
               int fileId = indexArchive.getFileId(groupId, "", 1247069109);
               // A false result leaves stream null, so nothing is read from dataStore for this
               // key.
               if(IntStack.loadArchive(indexArchive, groupId, fileId, 2120293867)) {
                  stream = OpcodeKind.createFromBytes(dataArchive.readFile(groupId, fileId, 751346989), 1826203773);
               }
            }

            if(stream != null) {
               this.cache.put(key, stream);
               result.put(key, stream);
            }
         }
      }

      return result;
   }

   /**
    * Same path as resolveSprites; its hits and loads share the one cache with the other resolve
    * methods.
    */
   public HashMap resolveModels(TopBound[] keys) {
      HashMap result = new HashMap();

      for(int index = 0; index < keys.length; ++index) {
         TopBound key = keys[index];
         if(this.cache.containsKey(key)) {
            result.put(key, this.cache.get(key));
         } else {
            Archive indexArchive = this.indexStore;
            Archive dataArchive = this.dataStore;
            String name = key.name;
            Font2 stream = null;
            if(indexArchive.hasGroup(name, "", (byte) 8)) {
               int groupId = indexArchive.getGroupId(name, 1382927210);
               int fileId = indexArchive.getFileId(groupId, "", 1075404878);
               if(IntStack.loadArchive(indexArchive, groupId, fileId, -627630360)) {
                  stream = OpcodeKind.createFromBytes(dataArchive.readFile(groupId, fileId, 911204922), 556043001);
               }
            }

            if(stream != null) {
               this.cache.put(key, stream);
               result.put(key, stream);
            }
         }
      }

      return result;
   }

   public HashMap resolveTextures(TopBound[] keys) {
      HashMap result = new HashMap();

      for(int index = 0; index < keys.length; ++index) {
         TopBound key = keys[index];
         if(this.cache.containsKey(key)) {
            result.put(key, this.cache.get(key));
         } else {
            Archive indexArchive = this.indexStore;
            Archive dataArchive = this.dataStore;
            String name = key.name;
            Font2 stream = null;
            if(indexArchive.hasGroup(name, "", (byte) -95)) {
               int groupId = indexArchive.getGroupId(name, -81613599);
               int fileId = indexArchive.getFileId(groupId, "", 1169889803);
               if(IntStack.loadArchive(indexArchive, groupId, fileId, -1489778441)) {
                  stream = OpcodeKind.createFromBytes(dataArchive.readFile(groupId, fileId, 873107094), 617227662);
               }
            }

            if(stream != null) {
               this.cache.put(key, stream);
               result.put(key, stream);
            }
         }
      }

      return result;
   }

   /**
    * Same path again; a key already loaded by any other resolve method comes back from the cache
    * unchanged.
    */
   public HashMap resolveMaps(TopBound[] keys) {
      HashMap result = new HashMap();

      for(int index = 0; index < keys.length; ++index) {
         TopBound key = keys[index];
         if(this.cache.containsKey(key)) {
            result.put(key, this.cache.get(key));
         } else {
            Archive indexArchive = this.indexStore;
            Archive dataArchive = this.dataStore;
            String name = key.name;
            Font2 stream = null;
            if(indexArchive.hasGroup(name, "", (byte) 87)) {
               int groupId = indexArchive.getGroupId(name, 683943832);
               int fileId = indexArchive.getFileId(groupId, "", -584663066);
               if(IntStack.loadArchive(indexArchive, groupId, fileId, -894377578)) {
                  stream = OpcodeKind.createFromBytes(dataArchive.readFile(groupId, fileId, 1302955146), 101055496);
               }
            }

            if(stream != null) {
               this.cache.put(key, stream);
               result.put(key, stream);
            }
         }
      }

      return result;
   }

   /**
    * Flag 3 throws IllegalStateException on the first pass through the loop, before any key is
    * looked at, and the outer catch rewraps it; with an empty keys array the loop never runs and
    * an empty map is returned even for flag 3.
    */
   public HashMap resolveWithFlag(TopBound[] keys, byte flag) {
      try {
         HashMap result = new HashMap();

         for(int index = 0; index < keys.length; ++index) {
            if(flag == 3) {
               throw new IllegalStateException();
            }

            TopBound key = keys[index];
            if(this.cache.containsKey(key)) {
               if(flag == 3) {
                  throw new IllegalStateException();
               }

               result.put(key, this.cache.get(key));
            } else {
               Archive indexArchive = this.indexStore;
               Archive dataArchive = this.dataStore;
               String name = key.name;
               Font2 stream = null;
               if(!indexArchive.hasGroup(name, "", (byte) -77)) {
                  if(flag == 3) {
                     throw new IllegalStateException();
                  }
               } else {
                  int groupId = indexArchive.getGroupId(name, -547181375);
                  int fileId = indexArchive.getFileId(groupId, "", 1234935221);
                  if(IntStack.loadArchive(indexArchive, groupId, fileId, 1456065122)) {
                     stream = OpcodeKind.createFromBytes(dataArchive.readFile(groupId, fileId, 1238390101), 55826307);
                  }
               }

               if(stream != null) {
                  if(flag == 3) {
                     throw new IllegalStateException();
                  }

                  this.cache.put(key, stream);
                  result.put(key, stream);
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "yk.ax(" + ')');
      }
   }
}

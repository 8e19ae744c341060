/*
 * Loads, decodes and holds archive entries by group, on demand, and unloads them again. An entry
 * id packs the group in its upper 16 bits and the file in its lower 16. Lookups first check the
 * entries table and otherwise call loadGroup, which reads every file of the group, decodes it,
 * merges optional extra data from archiveE and then links children to parents. The entries and
 * loaded arrays run in parallel and are sized from the archive's group count at construction, so
 * group indexes must stay below that count. Five LRU caches of fixed sizes sit beside this table
 * and are cleared together by clearCaches and clearAllCaches.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResourceCache {
   /**
    * Maps each decoded entry's lookupKey to its group. A later entry with the same key replaces
    * the earlier mapping.
    */
   Map keyIndex = new HashMap<>();
   LruCache2 spriteCache = new LruCache2(200);
   LruCache2 cacheB = new LruCache2(50);
   LruCache2 cacheC = new LruCache2(5);
   LruCache2 cacheD = new LruCache2(20);
   LruCache2 cacheE = new LruCache2(8);
   ObjectCache queueA;
   ObjectCache queueB;
   Archive archive;
   Archive archiveB;
   Archive archiveC;
   Archive archiveD;
   Archive archiveE;
   /**
    * Holds, per group, the decoded entries indexed by file number. A slot stays null until
    * loadGroup fills it, and the whole group array is dropped on unload.
    */
   public ByteStream[][] entries;
   /**
    * Becomes true once loadGroup finishes a group. It runs parallel to entries and has the same
    * length.
    */
   boolean[] loaded;

   /**
    * Releases the archive's copy of a loaded group and drops its decoded entries. Group -1 is
    * ignored, while any other negative or too-large group throws ArrayIndexOutOfBoundsException. A
    * group loaded with zero files has null entries, so its loaded flag stays true here.
    */
   public void unloadGroup(int group) {
      if (-1 != group && this.loaded[group]) {
         this.archive.releaseGroup(group, 850535546);
         if (this.entries[group] != null) {
            for (int index = 0; index < this.entries[group].length; ++index) {
               if (this.entries[group][index] != null) {
                  this.entries[group][index] = null;
               }
            }

            this.entries[group] = null;
            this.loaded[group] = false;
         }
      }
   }

   /**
    * Takes bits 11 to 16 of value, giving 0 to 63. For example, 6144 >> 11 is 3, while 131072 >>
    * 11 is 64, which masks to 0.
    */
   public static int groupIndex(int value, int unused) {
      return value >> 11 & 0x3F;
   }

   /**
    * With a null archive, no archive field is set and both arrays have length 0, so loadGroup then
    * returns false for every group. The two ObjectCache queues are created in either case.
    */
   protected ResourceCache(Archive archive, Archive archiveB, Archive archiveC, Archive archiveD, Archive archiveE) {
      this.queueA = new ObjectCache(10, Config4.comparator);
      this.queueB = new ObjectCache(10, Config4.comparator);
      int groupCount = 0;
      if (archive != null) {
         this.archive = archive;
         this.archiveB = archiveB;
         this.archiveC = archiveC;
         this.archiveD = archiveD;
         this.archiveE = archiveE;
         groupCount = archive.getGroupCount(1864976201);
      }

      this.entries = new ByteStream[groupCount][];
      this.loaded = new boolean[groupCount];
   }

   /**
    * Returns the first 24 bytes of random.dat (FileSystemConfig.randomDat). An all-zero read is treated as a failure.
    */
   public static byte[] readPadding(int check) {
      byte[] bytes;
      try {
         bytes = new byte[24];
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lp.al()");
      }

      try {
         // Reads from offset 0 on each call, whatever position earlier reads left behind.
         FileSystemConfig.randomDat.seek(0L);
         FileSystemConfig.randomDat.readFullyChecked(bytes, 1521577628);

         // index stops at the first nonzero byte, so reaching 24 means every byte read was zero.
         int index;
         for (index = 0; index < 24; ++index) {
            // Any check other than -1631639323 throws here. The catch below then throws again on
            // its own check, so the method ends in a wrapped exception.
            if (check != -1631639323) {
               throw new IllegalStateException();
            }

            if (0 != bytes[index]) {
               if (check != -1631639323) {
                  throw new IllegalStateException();
               }
               break;
            }
         }

         if (index >= 24) {
            if (check != -1631639323) {
               throw new IllegalStateException();
            }

            throw new IOException();
         }
      } catch (Exception e) {
         // Unreadable or all-zero data falls back to all -1 bytes.
         try {
            for (int index = 0; index < 24; ++index) {
               if (check != -1631639323) {
                  throw new IllegalStateException();
               }

               bytes[index] = -1;
            }
         } catch (RuntimeException e2) {
            throw MapRegion3.wrapException(e2, "lp.al()");
         }
      }

      return bytes;
   }

   /**
    * Applies the same release-and-clear steps as unloadGroup to the given cache.
    */
   public static void unloadGroupStatic(ResourceCache cache, int group) {
      if (cache == null) {
         cache.unloadGroup(group);
      }

      if (-1 != group && cache.loaded[group]) {
         cache.archive.releaseGroup(group, 850535546);
         if (cache.entries[group] != null) {
            for (int index = 0; index < cache.entries[group].length; ++index) {
               if (cache.entries[group][index] != null) {
                  cache.entries[group][index] = null;
               }
            }

            cache.entries[group] = null;
            cache.loaded[group] = false;
         }
      }
   }

   /**
    * Resolves id through getEntryChecked, then picks child childIndex, where -1 returns the entry
    * itself. A missing entry, a null children array or an index at or past its length all give
    * null. A check of 438587768 throws once children are present. Example: childIndex 2 with three
    * children returns children[2], but with two children it returns null.
    */
   public static ByteStream getEntryStatic(ResourceCache cache, int id, int childIndex, int check) {
      if (cache == null) {
         return cache.getEntryAt(id, id, id);
      } else {
         try {
            ByteStream entry = getEntryChecked(cache, id, 689772941);
            if (childIndex == -1) {
               return entry;
            } else {
               if (entry != null && entry.children != null) {
                  if (check == 438587768) {
                     throw new IllegalStateException();
                  }

                  // An index below -1 passes this test and throws ArrayIndexOutOfBoundsException,
                  // which is wrapped below.
                  if (childIndex < entry.children.length) {
                     return entry.children[childIndex];
                  }
               }

               return null;
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lp.ao()");
         }
      }
   }

   /**
    * Clears the five LRU caches, leaving loaded groups and decoded entries in place.
    */
   public static void clearAllCaches(ResourceCache cache) {
      cache.spriteCache.clear();
      cache.cacheB.clear();
      cache.cacheC.clear();
      cache.cacheD.clear();
      cache.cacheE.clear();
   }

   public static String lookupString(StructDefinition definition, int key, String defaultValue) {
      return StringReader2.getString(definition.params, key, defaultValue, (byte)0);
   }

   public static Lookup2 getTable(ClientState state) {
      return state.table;
   }

   // The component with the given packed id (group << 16 | file).
   public static ByteStream getWidget(ResourceCache cache, int id, int guard) {
      // Always passes 689772941 as check, which is above getEntryChecked's throwing bound.
      return getEntryChecked(cache, id, 689772941);
   }

   // The child at childIndex of the component with the given id; -1 gives the component itself.
   public static ByteStream getChild(ResourceCache cache, int id, int childIndex, int guard) {
      return getEntryStatic(cache, id, childIndex, 689772941);
   }

   /**
    * Gives the same result as getChild for the same id and childIndex.
    */
   public static ByteStream findChild(ResourceCache cache, int id, int childIndex, int guard) {
      return getEntryStatic(cache, id, childIndex, 689772941);
   }

   /**
    * Returns the cached entry when present, and otherwise loads the whole group and reads the slot
    * again. Null means the group couldn't load (archive not ready, or group out of range) or the
    * file had no data. The file part must be below the group's file count. Any check at or below
    * -380597371 throws IllegalStateException, wrapped, and the callers here pass positive values.
    */
   public static ByteStream getEntryChecked(ResourceCache cache, int id, int check) {
      if (cache == null) {
         return cache.fetchEntry(id, id);
      } else {
         // The id packs the group in the high 16 bits and the file in the low 16 bits.
         int group = id >> 16;
         // For id 196613 (3 << 16 | 5), group is 3 and file is 5. A negative id gives a negative
         // group, which throws at the first array access before loadGroup's range check.
         int file = '\uffff' & id;

         try {
            if (cache.entries[group] != null) {
               if (check <= -380597371) {
                  throw new IllegalStateException();
               }

               if (cache.entries[group][file] != null) {
                  return cache.entries[group][file];
               }

               if (check <= -380597371) {
                  throw new IllegalStateException();
               }
            }

            // A true result means the group is loaded, but the slot can still be null when that
            // file's data was missing.
            if (!cache.loadGroup(group, 499705152)) {
               if (check <= -380597371) {
                  throw new IllegalStateException();
               }

               return null;
            } else {
               return cache.entries[group][file];
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lp.ax()");
         }
      }
   }

   /**
    * Applies the same release-and-clear steps as unloadGroup to the given cache.
    */
   public static void unloadGroupAlt(ResourceCache cache, int group) {
      if (cache == null) {
         cache.fetchEntry(group, group);
      }

      if (-1 != group && cache.loaded[group]) {
         cache.archive.releaseGroup(group, 850535546);
         if (cache.entries[group] != null) {
            for (int index = 0; index < cache.entries[group].length; ++index) {
               if (cache.entries[group][index] != null) {
                  cache.entries[group][index] = null;
               }
            }

            cache.entries[group] = null;
            cache.loaded[group] = false;
         }
      }
   }

   /**
    * Instance form of clearAllCaches, with failures wrapped.
    */
   public void clearCaches(int check) {
      try {
         this.spriteCache.clear();
         this.cacheB.clear();
         this.cacheC.clear();
         this.cacheD.clear();
         this.cacheE.clear();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lp.al()");
      }
   }

   /**
    * Child lookup without exception wrapping. -1 returns the entry itself, and an unavailable
    * entry or an out-of-range child gives null.
    */
   public ByteStream getEntry(int id, int childIndex) {
      ByteStream entry = getEntryChecked(this, id, 788204563);
      if (childIndex == -1) {
         return entry;
      } else {
         return entry != null && entry.children != null && childIndex < entry.children.length ? entry.children[childIndex] : null;
      }
   }

   /**
    * For any check other than 2133877711, this unloads like unloadGroup, and group -1 does
    * nothing. Failures are wrapped before being rethrown.
    */
   public void clearGroup(int group, int check) {
      try {
         if (-1 == group) {
            if (check == 2133877711) {
               throw new IllegalStateException();
            }
         } else {
            if (this.loaded[group]) {
               this.archive.releaseGroup(group, 850535546);
               if (this.entries[group] != null) {
                  for (int index = 0; index < this.entries[group].length; ++index) {
                     if (check == 2133877711) {
                        return;
                     }

                     if (this.entries[group][index] != null) {
                        if (check == 2133877711) {
                           throw new IllegalStateException();
                        }

                        this.entries[group][index] = null;
                     }
                  }

                  this.entries[group] = null;
                  this.loaded[group] = false;
                  return;
               }

               if (check == 2133877711) {
                  throw new IllegalStateException();
               }

               return;
            }

            if (check == 2133877711) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lp.ag()");
      }
   }

   /**
    * Returns true when the group is loaded, whether earlier or by this call. It returns false for
    * a negative or out-of-range group, or while the archive reports the group not ready, so
    * callers can retry later. A check of -1951648421 throws IllegalStateException, wrapped.
    */
   public boolean loadGroup(int group, int check) {
      if (group >= 0) {
         try {
            if (check == -1951648421) {
               throw new IllegalStateException();
            }

            if (group < this.entries.length) {
               if (this.loaded[group]) {
                  if (check == -1951648421) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else if (false == Archive.isGroupReady(this.archive, group, 1276619539)) {
                  if (check == -1951648421) {
                     throw new IllegalStateException();
                  } else {
                     return false;
                  }
               } else {
                  int fileCount = Archive.getFileCount(this.archive, group, 1058356352);
                  // A group with no files is marked loaded without allocating its entries array.
                  if (fileCount == 0) {
                     if (check == -1951648421) {
                        throw new IllegalStateException();
                     } else {
                        this.loaded[group] = true;
                        return true;
                     }
                  } else {
                     // An array left from an earlier partial load is kept and its filled slots are
                     // skipped, so only missing files are decoded.
                     if (this.entries[group] == null) {
                        this.entries[group] = new ByteStream[fileCount];
                     }

                     int file;
                     for (file = 0; file < fileCount; ++file) {
                        if (check == -1951648421) {
                           throw new IllegalStateException();
                        }

                        if (this.entries[group][file] == null) {
                           if (check == -1951648421) {
                              throw new IllegalStateException();
                           }

                           byte[] data = this.archive.getFile(group, file, 1918021974);
                           // A file with no data leaves its slot null, yet the group is still
                           // marked loaded, so that file isn't fetched again until the group is
                           // unloaded.
                           if (data != null) {
                              if (check == -1951648421) {
                                 throw new IllegalStateException();
                              }

                              ByteStream entry = new ByteStream();
                              this.entries[group][file] = entry;
                              // Stores the packed group and file through the id field's
                              // multiplier. Group 3, file 5 packs to 196613 before the multiply.
                              entry.id = -127369065 * ((group << 16) + file);
                              // A first byte of -1 selects decodeNew and any other first byte
                              // selects decodeLegacy, so data must hold at least one byte.
                              if (data[0] == -1) {
                                 if (check == -1951648421) {
                                    throw new IllegalStateException();
                                 }

                                 entry.decodeNew(new PacketBuffer4(data), -1724529474);
                              } else {
                                 entry.decodeLegacy(new PacketBuffer4(data), (byte)100);
                              }

                              // archiveE is optional. An entry with no extra data, or empty extra
                              // data, keeps only what the main file decoded and gets no keyIndex
                              // mapping.
                              if (this.archiveE != null) {
                                 if (check == -1951648421) {
                                    throw new IllegalStateException();
                                 }

                                 byte[] extra = this.archiveE.getFile(group, file, 1324623289);
                                 if (extra != null) {
                                    if (check == -1951648421) {
                                       throw new IllegalStateException();
                                    }

                                    if (extra.length > 0) {
                                       if (check == -1951648421) {
                                          throw new IllegalStateException();
                                       }

                                       ByteStream.decodeExtra(entry, new PacketBuffer4(extra), 592969193);
                                       this.keyIndex.put(entry.lookupKey, group);
                                    }
                                 }
                              }
                           }
                        }
                     }

                     // Widen each parent's child index range to cover its children.
                     for (file = 0; file < fileCount; ++file) {
                        if (check == -1951648421) {
                           throw new IllegalStateException();
                        }

                        // This pass runs only after every file is decoded, so a parent stored
                        // later in the group than its child is already present.
                        ByteStream child = this.entries[group][file];
                        if (child != null && child.groupId * 61604081 != -1) {
                           if (check == -1951648421) {
                              throw new IllegalStateException();
                           }

                           // The low 16 bits of the decoded groupId pick the parent's file. That
                           // file must have decoded, since parent is used without a null check.
                           ByteStream parent = this.entries[group][child.groupId * 61604081 & '\uffff'];
                           // Example: children at files 4 and 7 under one parent raise
                           // lastChildIndex to 7 and lower firstChildIndex to 4, each only if the
                           // parent's starting value is past that bound.
                           if (file > parent.lastChildIndex * 1589411981) {
                              if (check == -1951648421) {
                                 throw new IllegalStateException();
                              }

                              parent.lastChildIndex = 864109125 * file;
                           }

                           if (file < parent.firstChildIndex * -533887235) {
                              if (check == -1951648421) {
                                 throw new IllegalStateException();
                              }

                              parent.firstChildIndex = 162350677 * file;
                           }
                        }
                     }

                     this.loaded[group] = true;
                     return true;
                  }
               }
            }

            if (check == -1951648421) {
               throw new IllegalStateException();
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lp.ai()");
         }
      }

      return false;
   }

   /**
    * Gives the same result as getEntry, differing only in the check value sent to getEntryChecked.
    */
   public ByteStream getEntryOrNull(int id, int childIndex) {
      ByteStream entry = getEntryChecked(this, id, 1012287692);
      if (childIndex == -1) {
         return entry;
      } else {
         return entry != null && entry.children != null && childIndex < entry.children.length ? entry.children[childIndex] : null;
      }
   }

   /**
    * Instance form of getEntryStatic, with the same check rule and the same exception wrapping.
    */
   public ByteStream getEntryAt(int id, int childIndex, int check) {
      try {
         ByteStream entry = getEntryChecked(this, id, 689772941);
         if (childIndex == -1) {
            return entry;
         } else {
            if (entry != null && entry.children != null) {
               if (check == 438587768) {
                  throw new IllegalStateException();
               }

               if (childIndex < entry.children.length) {
                  return entry.children[childIndex];
               }
            }

            return null;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lp.ao()");
      }
   }

   public ByteStream findEntry(int id, int childIndex) {
      ByteStream entry = getEntryChecked(this, id, 779099100);
      if (childIndex == -1) {
         return entry;
      } else {
         return entry != null && entry.children != null && childIndex < entry.children.length ? entry.children[childIndex] : null;
      }
   }

   /**
    * Returns the entry only, with no child step. Its positive check never trips getEntryChecked's
    * throw.
    */
   public ByteStream getEntryByIndex(int id) {
      return getEntryChecked(this, id, 316061847);
   }

   /**
    * Loads the same way as loadGroup, but without any check or exception wrapping. The second pass
    * reads parentId instead of groupId to find each parent.
    */
   public boolean loadGroupSimple(int group) {
      if (group >= 0 && group < this.entries.length) {
         if (this.loaded[group]) {
            return true;
         } else if (false == Archive.isGroupReady(this.archive, group, -1084567451)) {
            return false;
         } else {
            int fileCount = Archive.getFileCount(this.archive, group, 869395270);
            if (fileCount == 0) {
               this.loaded[group] = true;
               return true;
            } else {
               if (this.entries[group] == null) {
                  this.entries[group] = new ByteStream[fileCount];
               }

               int file;
               for (file = 0; file < fileCount; ++file) {
                  if (this.entries[group][file] == null) {
                     byte[] data = this.archive.getFile(group, file, 1351978343);
                     if (data != null) {
                        ByteStream entry = new ByteStream();
                        this.entries[group][file] = entry;
                        entry.id = -127369065 * ((group << 16) + file);
                        if (data[0] == -1) {
                           entry.decodeNew(new PacketBuffer4(data), -552837159);
                        } else {
                           entry.decodeLegacy(new PacketBuffer4(data), (byte)-24);
                        }

                        if (this.archiveE != null) {
                           byte[] extra = this.archiveE.getFile(group, file, 1665929975);
                           if (extra != null && extra.length > 0) {
                              ByteStream.decodeExtra(entry, new PacketBuffer4(extra), 592969193);
                              this.keyIndex.put(entry.lookupKey, group);
                           }
                        }
                     }
                  }
               }

               for (file = 0; file < fileCount; ++file) {
                  ByteStream child = this.entries[group][file];
                  if (child != null && -1548196467 * child.parentId != -1) {
                     ByteStream parent = this.entries[group][-1548196467 * child.parentId & '\uffff'];
                     if (file > parent.lastChildIndex * 1589411981) {
                        parent.lastChildIndex = 864109125 * file;
                     }

                     if (file < parent.firstChildIndex * -533887235) {
                        parent.firstChildIndex = 162350677 * file;
                     }
                  }
               }

               this.loaded[group] = true;
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Gives the same result as findEntry for the same id and childIndex.
    */
   public ByteStream fetchEntry(int id, int childIndex) {
      ByteStream entry = getEntryChecked(this, id, 779099100);
      if (childIndex == -1) {
         return entry;
      } else {
         return entry != null && entry.children != null && childIndex < entry.children.length ? entry.children[childIndex] : null;
      }
   }

   public void unloadGroupSimple(int group) {
      if (-1 != group && this.loaded[group]) {
         this.archive.releaseGroup(group, 850535546);
         if (this.entries[group] != null) {
            for (int index = 0; index < this.entries[group].length; ++index) {
               if (this.entries[group][index] != null) {
                  this.entries[group][index] = null;
               }
            }

            this.entries[group] = null;
            this.loaded[group] = false;
         }
      }
   }

   /**
    * Follows the same path as getEntryChecked, without its check or exception wrapping.
    */
   public ByteStream getLoadedEntry(int id) {
      int group = id >> 16;
      int file = '\uffff' & id;
      // The || short-circuits, so loadGroup runs only when the slot is empty, and a failed load
      // gives null.
      return this.entries[group] != null && this.entries[group][file] != null || this.loadGroup(group, 540002297) ? this.entries[group][file] : null;
   }

   /**
    * Despite its name, this loads the group when needed and returns loadGroup's result.
    */
   public boolean isGroupLoaded(int group) {
      return this.loadGroup(group, -2012174033);
   }
}

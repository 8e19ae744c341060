/*
 * Decodes a palette-indexed sprite container into shared static tables and builds sprite objects
 * from those tables, alongside helpers for clamping, context-dependent string comparison,
 * definition loading and scale conversion. decodeSprites or decodeSpritesAlt must run first: it
 * fills frameCount, baseX, baseY and offsetsX here, plus the arrays held in SpriteIdStore,
 * SpriteFlagStore, Palette2 and SpriteTableStore. The Bitmap2 builders expand each frame's byte
 * indices into palette colours. The CacheEntry2 builders and the Font2 factories instead hand over
 * references to those same arrays. Each builder shown here calls InputSampler.clearCaches after
 * reading the tables, and the three clearing methods later null the six arrays.
 */
package unnamed;

/**
 * Holds only static state and methods; the table fields describe whichever container was decoded
 * most recently.
 */
public class SpriteLoader2 {

   /**
    * One unsigned-short value per frame, read as the second of the four per-frame tables in
    * decodeSprites; it is null until a decode runs and again after any clearing method.
    */
   static int[] offsetsX;
   /**
    * Read from the header block by decodeSprites and copied into every built sprite's width or x
    * field; the clearing methods do not reset it.
    */
   static int baseX;
   /**
    * Per-frame width, the third per-frame table; decodeSprites multiplies it by the matching
    * SpriteFlagStore.flags entry to size that frame's index array.
    */
   static int[] widths;
   /**
    * Derived from the count in the last two bytes of the data; every per-frame loop is bounded by
    * it, so it must agree with the lengths of the per-frame tables.
    */
   static int frameCount;
   static boolean loaded;
   /**
    * Read right after baseX and copied into each sprite's height or y field.
    */
   static int baseY;

   /**
    * Instantiation always throws Error, so the class is used only through its static members.
    */
   SpriteLoader2() throws Throwable {
      throw new Error();
   }

   /**
    * Limits value to the inclusive range [min, max] by taking the smaller of value and max, then
    * the larger of that and min; for example, clamp(0, 10, 15, c) gives 10 and clamp(0, 10, -3, c)
    * gives 0. An inverted range is rejected with an exception rather than clamped.
    */
   public static int clamp(int min, int max, int value, int check) {
      try {
         if(max < min) {
            if(check == -416267347) {
               throw new IllegalStateException();
            }

            // The message names both bounds, so clamp(5, 2, ...) reports a max of 2 below a min of
            // 5.
            throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
         } else {
            return Math.max(min, Math.min(value, max));
         }
      } catch (RuntimeException exception) {
         // Any RuntimeException from the body, including the ones thrown above, goes through
         // MapRegion3.wrapException with this method's tag, and the result is rethrown.
         throw MapRegion3.wrapException(exception, "zl.aa(" + ')');
      }
   }

   /**
    * Builds one true-colour sprite from frame 0 of the shared tables. It returns null when
    * IntStack.loadArchive reports the entry unavailable, and otherwise assumes the tables are
    * populated.
    */
   public static Bitmap2 loadSprite(Archive archive, int group, int file) {
      if(!IntStack.loadArchive(archive, group, file, 1060154735)) {
         return null;
      } else {
         Bitmap2 sprite = new Bitmap2();
         sprite.width = baseX * -148543422;
         sprite.height = baseY * 773902744;
         sprite.yOffset = SpriteIdStore.spriteIds[0];
         sprite.xOffset = offsetsX[0];
         sprite.subWidth = widths[0];
         sprite.subHeight = SpriteFlagStore.flags[0];
         // The pixel count is subWidth * subHeight, which matches the length of the index array
         // decodeSprites allocated for frame 0; for example, 4 by 3 gives 12 pixels.
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[0];
         sprite.pixels = new int[size];

         // Each signed byte is masked with 255 to give an index from 0 to 255 into the palette, so
         // a byte of -1 becomes 255. Index 0 yields palette entry 0, which decodeSprites leaves at
         // 0. Every index must be below the palette length or the lookup throws.
         for(int index = 0; index < size; ++index) {
            sprite.pixels[index] = Palette2.values[indices[index] & 255];
         }

         // Called only once every table read for this sprite is finished.
         InputSampler.clearCaches(-2101559272);
         return sprite;
      }
   }

   /**
    * Looks the file up by group and file name and returns null when the archive has no such pair.
    * Otherwise it resolves both names to numeric ids and leaves decoding to
    * SpriteLoader.decodeFrames.
    */
   public static Bitmap2[] loadSpriteGroup(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) -27)) {
         return null;
      } else {
         // The file id is resolved inside the group id found here, so the group lookup must come
         // first.
         int groupId = archive.getEntryId(groupName, 1992832267);
         int fileId = archive.getChildId(groupId, fileName, 693432913);
         return SpriteLoader.decodeFrames(archive, groupId, fileId, -1477860026);
      }
   }

   /**
    * Same name lookup and delegation as loadSpriteGroup; only the extra arguments passed to the
    * archive and decoder calls differ.
    */
   public static Bitmap2[] loadSpriteGroupSecond(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) -48)) {
         return null;
      } else {
         int groupId = archive.getEntryId(groupName, 731528809);
         int fileId = archive.getChildId(groupId, fileName, 1526168098);
         return SpriteLoader.decodeFrames(archive, groupId, fileId, -1500450959);
      }
   }

   /**
    * Returns null if IntStack.loadArchive fails for the numeric group and file; otherwise returns
    * the array built by Opcode.buildTables.
    */
   public static Bitmap2[] loadSpriteGroupByIndex(Archive archive, int group, int file) {
      return !IntStack.loadArchive(archive, group, file, 2091769168)?null:Opcode.buildTables(1976960056);
   }

   /**
    * Resolves names to ids as loadSpriteGroup does. A missing name pair and a failed
    * IntStack.loadArchive both give null; on success it returns the entry built by
    * BoundsBox.createState.
    */
   public static CacheEntry2 loadFrame(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) 68)) {
         return null;
      } else {
         int groupId = archive.getEntryId(groupName, -571041220);
         int fileId = archive.getChildId(groupId, fileName, 214429506);
         return !IntStack.loadArchive(archive, groupId, fileId, 1062635023)?null:BoundsBox.createState(408342926);
      }
   }

   /**
    * Same two-stage check as loadFrame: name lookup first, then the archive load, with null
    * returned on either failure.
    */
   public static CacheEntry2 loadFrameWithKey(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) -117)) {
         return null;
      } else {
         int groupId = archive.getEntryId(groupName, -1163743607);
         int fileId = archive.getChildId(groupId, fileName, 537150329);
         return !IntStack.loadArchive(archive, groupId, fileId, -1366586569)?null:BoundsBox.createState(1483113028);
      }
   }

   /**
    * Numeric-id counterpart of loadSpriteGroupByIndex, with the same null-on-failure rule.
    */
   public static Bitmap2[] loadFramesByIndex(Archive archive, int group, int file) {
      return !IntStack.loadArchive(archive, group, file, 1308449428)?null:Opcode.buildTables(1456049103);
   }

   /**
    * Builds the frame 0 sprite with the same steps as loadSprite once IntStack.loadArchive
    * succeeds.
    */
   public static Bitmap2 loadSpriteByIndex(Archive archive, int group, int file) {
      if(!IntStack.loadArchive(archive, group, file, 180362616)) {
         return null;
      } else {
         Bitmap2 sprite = new Bitmap2();
         sprite.width = baseX * -1752099047;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[0];
         sprite.xOffset = offsetsX[0];
         sprite.subWidth = widths[0];
         sprite.subHeight = SpriteFlagStore.flags[0];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[0];
         sprite.pixels = new int[size];

         // Per-pixel palette lookup, masking each byte to 0-255 as in loadSprite.
         for(int index = 0; index < size; ++index) {
            sprite.pixels[index] = Palette2.values[indices[index] & 255];
         }

         InputSampler.clearCaches(-1802694702);
         return sprite;
      }
   }

   /**
    * Same frame 0 build as loadSprite; the load result is kept in a local before the null check.
    */
   public static Bitmap2 loadSpriteAt(Archive archive, int group, int file) {
      boolean available = IntStack.loadArchive(archive, group, file, -1450794032);
      if(!available) {
         return null;
      } else {
         Bitmap2 sprite = new Bitmap2();
         sprite.width = baseX * -1752099047;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[0];
         sprite.xOffset = offsetsX[0];
         sprite.subWidth = widths[0];
         sprite.subHeight = SpriteFlagStore.flags[0];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[0];
         sprite.pixels = new int[size];

         for(int index = 0; index < size; ++index) {
            sprite.pixels[index] = Palette2.values[indices[index] & 255];
         }

         InputSampler.clearCaches(-527033989);
         return sprite;
      }
   }

   /**
    * Name lookup, then archive load, then readFrameArray. Null is returned if either check fails,
    * so callers get either every frame or nothing.
    */
   public static CacheEntry2[] loadFrameArray(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) -23)) {
         return null;
      } else {
         int groupId = archive.getEntryId(groupName, -943312431);
         int fileId = archive.getChildId(groupId, fileName, 8980581);
         return !IntStack.loadArchive(archive, groupId, fileId, -1371395109)?null:readFrameArray();
      }
   }

   /**
    * Builds one CacheEntry2 per decoded frame. Unlike the Bitmap2 builders it does not expand
    * colours; it stores the palette array and the frame's index array by reference, so changes to
    * those arrays are visible through the frames.
    */
   public static CacheEntry2[] readFrameList() {
      CacheEntry2[] frames = new CacheEntry2[frameCount * 2121362691];

      for(int index = 0; index < frameCount * -925476993; ++index) {
         CacheEntry2 frame = new CacheEntry2();
         frames[index] = frame;
         frame.x = baseX * -1752099047;
         frame.y = baseY * -102184893;
         frame.spriteId = SpriteIdStore.spriteIds[index];
         frame.offsetX = offsetsX[index];
         frame.width = widths[index];
         frame.height = SpriteFlagStore.flags[index];
         // Every frame receives the same palette array object; nulling Palette2.values afterwards
         // leaves these references in place.
         frame.palette = Palette2.values;
         frame.pixels = SpriteTableStore.tables[index];
      }

      InputSampler.clearCaches(-222468669);
      return frames;
   }

   /**
    * Frame 0 sprite build with the same null-on-unavailable rule as loadSprite.
    */
   public static Bitmap2 loadSpriteFromArchive(Archive archive, int group, int file) {
      if(!IntStack.loadArchive(archive, group, file, -825671110)) {
         return null;
      } else {
         Bitmap2 sprite = new Bitmap2();
         sprite.width = baseX * -1887506809;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[0];
         sprite.xOffset = offsetsX[0];
         sprite.subWidth = widths[0];
         sprite.subHeight = SpriteFlagStore.flags[0];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[0];
         sprite.pixels = new int[size];

         for(int index = 0; index < size; ++index) {
            sprite.pixels[index] = Palette2.values[indices[index] & 255];
         }

         InputSampler.clearCaches(-1636959658);
         return sprite;
      }
   }

   /**
    * Compares in several passes and returns a negative, zero or positive result. The first pass
    * compares characters after folding and ligature expansion, ignoring case. If that finds no
    * difference, a second pass compares the raw characters, still ignoring case-only differences.
    * Then the longer string sorts later, and a last pass breaks ties on exact characters, so "abc"
    * and "ABC" differ only there. Every character difference is ranked by ChannelInfo.weightOf for
    * the context.
    */
   public static int compareStrings(CharSequence first, CharSequence second, Context2 context, byte check) {
      try {
         int firstLength = first.length();
         int secondLength = second.length();
         int firstIndex = 0;
         int secondIndex = 0;
         // pendingFirst and pendingSecond hold the character being compared on each side, or 0
         // when the next one must be read from the string. A nonzero value left over from a
         // ligature is used up before the index moves on.
         char pendingFirst = 0;
         char pendingSecond = 0;

         // Ligatures such as \u00c6 or \u00df are compared as their two-letter expansions
         while(firstIndex - pendingFirst < firstLength || secondIndex - pendingSecond < secondLength) {
            // The loop condition subtracts the pending character, so a queued ligature letter
            // keeps the loop running after the index reaches the end. In this branch the first
            // side has run out while the second has not, so the first string sorts earlier.
            if(firstIndex - pendingFirst >= firstLength) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            // Mirror case: the second string runs out first and sorts later.
            if(secondIndex - pendingSecond >= secondLength) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            // A queued letter is compared without reading; otherwise the next character is taken
            // and the index advanced.
            if(pendingFirst != 0) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }
            } else {
               pendingFirst = first.charAt(firstIndex++);
            }

            if(pendingSecond != 0) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }
            } else {
               pendingSecond = second.charAt(secondIndex++);
            }

            // nextSecond starts at 101. The 230 and 339 branches below keep that starting value,
            // the other ligature branches set their own, and the non-ligature branch clears it to
            // 0.
            char nextSecond = 101;
            char nextFirst;
            // For a ligature character, nextFirst receives the letter to compare on the next loop
            // iteration, while the current character still goes through foldChar below. For any
            // other character nextFirst is 0, so the next character is read from the string.
            if(198 == pendingFirst) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextFirst = 69;
            } else if(230 == pendingFirst) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextFirst = 101;
            } else if(223 == pendingFirst) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextFirst = 115;
            } else if(338 == pendingFirst) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextFirst = 69;
            } else if(pendingFirst == 339) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextFirst = 101;
            } else {
               nextFirst = 0;
            }

            if(198 == pendingSecond) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextSecond = 69;
            } else if(pendingSecond == 230) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }
            } else if(pendingSecond == 223) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextSecond = 115;
            } else if(pendingSecond == 338) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               nextSecond = 69;
            } else if(pendingSecond == 339) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }
            } else {
               nextSecond = 0;
            }

            // Both characters pass through Registry.foldChar with the context before they are
            // compared, so this pass depends on how that context folds characters.
            pendingFirst = Registry.foldChar(pendingFirst, context, -561308702);
            pendingSecond = Registry.foldChar(pendingSecond, context, -1046014234);
            // Characters count as equal here if they match directly, in upper case or in lower
            // case. Only when all three tests differ does the method return the weight difference.
            if(pendingSecond != pendingFirst && Character.toUpperCase(pendingFirst) != Character.toUpperCase(pendingSecond)) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               char lowerFirst = Character.toLowerCase(pendingFirst);
               char lowerSecond = Character.toLowerCase(pendingSecond);
               if(lowerFirst != lowerSecond) {
                  return ChannelInfo.weightOf(lowerFirst, context, (byte) 0) - ChannelInfo.weightOf(lowerSecond, context, (byte) 0);
               }
            }

            // Queue the expansion letters, or 0, for the next iteration.
            pendingFirst = nextFirst;
            pendingSecond = nextSecond;
         }

         if(check >= 15) {
            throw new IllegalStateException();
         }

         // Reached only when the folded pass found no difference, including when both strings are
         // empty; the raw characters are now compared up to the shorter length.
         int minLength = Math.min(firstLength, secondLength);

         for(firstIndex = 0; firstIndex < minLength; ++firstIndex) {
            int firstPos;
            int secondPos;
            if(check >= 15) {
               throw new IllegalStateException();
            }

            // Under Context2.REVERSE_ORDER positions are counted from each string's end, so "xa"
            // and "ya" are compared at their final characters first. Every other context compares
            // from the start.
            if(Context2.REVERSE_ORDER == context) {
               firstPos = firstLength - 1 - firstIndex;
               secondPos = secondLength - 1 - firstIndex;
            } else {
               secondPos = firstIndex;
               firstPos = firstIndex;
            }

            char firstChar = first.charAt(firstPos);
            char secondChar = second.charAt(secondPos);
            if(firstChar != secondChar) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               // As in the first pass, case-only differences are skipped here.
               if(Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                  if(check >= 15) {
                     throw new IllegalStateException();
                  }

                  char lowerFirst = Character.toLowerCase(firstChar);
                  char lowerSecond = Character.toLowerCase(secondChar);
                  if(lowerFirst != lowerSecond) {
                     if(check >= 15) {
                        throw new IllegalStateException();
                     }

                     return ChannelInfo.weightOf(lowerFirst, context, (byte) 0) - ChannelInfo.weightOf(lowerSecond, context, (byte) 0);
                  }
               }
            }
         }

         // The strings are equal up to the shorter length, so the length difference decides; for
         // example, lengths 5 and 3 give 2. firstIndex is reused to hold it.
         firstIndex = firstLength - secondLength;
         if(firstIndex != 0) {
            return firstIndex;
         } else {
            // Equal length and equal ignoring case: exact characters are compared from the start
            // so that case differences still order the strings. The result is 0 only if the
            // strings match character for character.
            for(secondIndex = 0; secondIndex < minLength; ++secondIndex) {
               if(check >= 15) {
                  throw new IllegalStateException();
               }

               char firstChar = first.charAt(secondIndex);
               char secondChar = second.charAt(secondIndex);
               if(firstChar != secondChar) {
                  if(check >= 15) {
                     throw new IllegalStateException();
                  }

                  return ChannelInfo.weightOf(firstChar, context, (byte) 0) - ChannelInfo.weightOf(secondChar, context, (byte) 0);
               }
            }

            return 0;
         }
      } catch (RuntimeException exception) {
         // As in clamp, any RuntimeException, including one raised by calling length on a null
         // argument, is wrapped with this method's tag and rethrown.
         throw MapRegion3.wrapException(exception, "zl.ax(" + ')');
      }
   }

   /**
    * Same name lookup and SpriteLoader.decodeFrames delegation as loadSpriteGroup.
    */
   public static Bitmap2[] loadSpriteGroupWithFlag(Archive archive, String groupName, String fileName) {
      if(!archive.hasEntry(groupName, fileName, (byte) 124)) {
         return null;
      } else {
         int groupId = archive.getEntryId(groupName, -432747396);
         int fileId = archive.getChildId(groupId, fileName, 283848870);
         return SpriteLoader.decodeFrames(archive, groupId, fileId, -1290784743);
      }
   }

   /**
    * Expands every decoded frame into a Bitmap2 with its own int pixel array. frameCount sets both
    * the array size and the loop bound, so each shared table must hold at least that many entries.
    */
   static Bitmap2[] readSprites() {
      Bitmap2[] sprites = new Bitmap2[frameCount * 2121362691];

      for(int index = 0; index < frameCount * 2121362691; ++index) {
         Bitmap2 sprite = new Bitmap2();
         sprites[index] = sprite;
         sprite.width = baseX * -1752099047;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[index];
         sprite.xOffset = offsetsX[index];
         sprite.subWidth = widths[index];
         sprite.subHeight = SpriteFlagStore.flags[index];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[index];
         sprite.pixels = new int[size];

         // Per-pixel palette lookup; masking with 255 turns a stored byte such as -128 into index
         // 128.
         for(int pixel = 0; pixel < size; ++pixel) {
            int colorIndex = indices[pixel] & 255;
            sprite.pixels[pixel] = Palette2.values[colorIndex];
         }
      }

      InputSampler.clearCaches(-1797045960);
      return sprites;
   }

   /**
    * Nulls the six shared arrays, so they can be garbage collected once no built object refers to
    * them. frameCount, baseX and baseY keep their values, so any builder called afterwards throws
    * on the null arrays.
    */
   static void clearStaticData() {
      SpriteIdStore.spriteIds = null;
      offsetsX = null;
      widths = null;
      SpriteFlagStore.flags = null;
      Palette2.values = null;
      SpriteTableStore.tables = null;
   }

   /**
    * Wraps frame 0 as a CacheEntry2 that holds references to the palette and index arrays instead
    * of expanded colours.
    */
   public static CacheEntry2 readFrame() {
      CacheEntry2 frame = new CacheEntry2();
      frame.x = baseX * 1786833999;
      frame.y = baseY * 838230031;
      frame.spriteId = SpriteIdStore.spriteIds[0];
      frame.offsetX = offsetsX[0];
      frame.width = widths[0];
      frame.height = SpriteFlagStore.flags[0];
      frame.palette = Palette2.values;
      frame.pixels = SpriteTableStore.tables[0];
      InputSampler.clearCaches(-1488897595);
      return frame;
   }

   /**
    * Builds one reference-holding CacheEntry2 per frame as readFrameList does; loadFrameArray
    * returns this array.
    */
   public static CacheEntry2[] readFrameArray() {
      CacheEntry2[] frames = new CacheEntry2[frameCount * 2096754677];

      for(int index = 0; index < frameCount * -604832887; ++index) {
         CacheEntry2 frame = new CacheEntry2();
         frames[index] = frame;
         frame.x = baseX * 222815074;
         frame.y = baseY * 1344175856;
         frame.spriteId = SpriteIdStore.spriteIds[index];
         frame.offsetX = offsetsX[index];
         frame.width = widths[index];
         frame.height = SpriteFlagStore.flags[index];
         frame.palette = Palette2.values;
         frame.pixels = SpriteTableStore.tables[index];
      }

      InputSampler.clearCaches(-1485296903);
      return frames;
   }

   /**
    * Same effect as clearStaticData: it nulls the same six arrays and leaves the scalar fields
    * alone.
    */
   static void releaseArrays() {
      SpriteIdStore.spriteIds = null;
      offsetsX = null;
      widths = null;
      SpriteFlagStore.flags = null;
      Palette2.values = null;
      SpriteTableStore.tables = null;
   }

   /**
    * Parses a container whose count and header tables sit at the end of the data and whose pixel
    * data starts at offset 0. The results replace whatever a previous decode left in the shared
    * static fields.
    */
   static void decodeSprites(byte[] data) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      // The sprite count and header tables are stored at the end of the data
      buffer.position = (data.length - 2) * 548402900;
      // The count comes from the final two bytes, and each per-frame table is allocated from it
      // before anything else is read.
      int count = buffer.readUnsignedShortRaw(-284563019);
      frameCount = -256969392 * count;
      SpriteIdStore.spriteIds = new int[count * -120590352];
      offsetsX = new int[count * -120590352];
      widths = new int[-537157008 * count];
      SpriteFlagStore.flags = new int[count * -120590352];
      SpriteTableStore.tables = new byte[-120590352 * count][];
      // The header block holds the base width and height, a palette-size byte, then the four
      // per-frame tables, each read completely before the next.
      buffer.position = (data.length - 7 - count * -964722816) * -1675093336;
      baseX = buffer.readUnsignedShortRaw(-284563019) * 394912714;
      baseY = buffer.readUnsignedShortRaw(-284563019) * -1299463061;
      // paletteLength adds one for the reserved entry 0, so a stored size of 255 gives 256 entries
      // and every byte value has a colour.
      int paletteSize = buffer.readUnsignedByteRaw(1412897384) & 255;
      int paletteLength = paletteSize + 1;

      int index;
      for(index = 0; index < frameCount * 2121362691; ++index) {
         SpriteIdStore.spriteIds[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 2121362691; ++index) {
         offsetsX[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 2121362691; ++index) {
         widths[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 2121362691; ++index) {
         SpriteFlagStore.flags[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      // The colour entries are located by stepping back a further paletteSize * 3 bytes, three
      // bytes per entry.
      buffer.position = (data.length - 7 - frameCount * -208967656 - paletteSize * 3) * 1172184269;
      Palette2.values = new int[paletteLength];

      // Palette entry 0 stays transparent, so black is stored as 1
      for(index = 1; index < paletteLength; ++index) {
         // Entries are read in order from index 1; entry 0 is never written and stays at the int
         // default of 0.
         Palette2.values[index] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
         if(Palette2.values[index] == 0) {
            Palette2.values[index] = 1;
         }
      }

      // Pixel data starts at the beginning of the buffer, and frames follow one another with no
      // index, so each frame must consume exactly its own bytes for the next to line up.
      buffer.position = 0;

      for(index = 0; index < frameCount * 177160856; ++index) {
         int width = widths[index];
         int height = SpriteFlagStore.flags[index];
         int size = width * height;
         byte[] indices = new byte[size];
         SpriteTableStore.tables[index] = indices;
         // Encoding byte: bit 0 selects column-major storage, and bit 1 marks an extra block of
         // size bytes after the indices.
         int encoding = buffer.readUnsignedByteRaw(1247481537);
         boolean skipExtra = 2 == (encoding & 2);
         boolean columnMajor = (encoding & 1) == 1;
         int column;
         if(columnMajor) {
            for(column = 0; column < width; ++column) {
               for(int row = 0; row < height; ++row) {
                  // Column-major bytes are transposed into row-major order; for width 3 and height
                  // 2, the bytes fill indices 0, 3, 1, 4, 2, 5 in that order.
                  indices[column + width * row] = buffer.readByteRaw(511819277);
               }
            }
         } else {
            // Row-major frames are copied straight through.
            for(column = 0; column < size; ++column) {
               indices[column] = buffer.readByteRaw(-1278416309);
            }
         }

         if(skipExtra) {
            // The extra block is not stored, but it must be passed over so that the next frame's
            // encoding byte is read from the right place.
            buffer.position += size * 1172184269;
         }
      }

   }

   /**
    * Returns null for null data. Otherwise it builds a Font2 from the data and the six shared
    * arrays, so a decode must have run with no clearing method since, or the constructor receives
    * nulls.
    */
   public static Font2 createSpriteSet(byte[] data) {
      if(data == null) {
         return null;
      } else {
         Font2 stream = new Font2(data, SpriteIdStore.spriteIds, offsetsX, widths, SpriteFlagStore.flags, Palette2.values, SpriteTableStore.tables);
         InputSampler.clearCaches(-542573975);
         return stream;
      }
   }

   /**
    * Frame 0 as a reference-holding CacheEntry2, built with the same steps as readFrame.
    */
   public static CacheEntry2 readFrameCached() {
      CacheEntry2 frame = new CacheEntry2();
      frame.x = baseX * -1752099047;
      frame.y = baseY * -88911960;
      frame.spriteId = SpriteIdStore.spriteIds[0];
      frame.offsetX = offsetsX[0];
      frame.width = widths[0];
      frame.height = SpriteFlagStore.flags[0];
      frame.palette = Palette2.values;
      frame.pixels = SpriteTableStore.tables[0];
      InputSampler.clearCaches(-1081242641);
      return frame;
   }

   /**
    * Another clear operation that nulls the same six arrays and leaves the scalar fields alone.
    */
   static void clearCachedArrays() {
      SpriteIdStore.spriteIds = null;
      offsetsX = null;
      widths = null;
      SpriteFlagStore.flags = null;
      Palette2.values = null;
      SpriteTableStore.tables = null;
   }

   /**
    * Frame 0 as a CacheEntry2, built with the same steps as readFrame.
    */
   public static CacheEntry2 readFrameLast() {
      CacheEntry2 frame = new CacheEntry2();
      frame.x = baseX * -1752099047;
      frame.y = baseY * -102184893;
      frame.spriteId = SpriteIdStore.spriteIds[0];
      frame.offsetX = offsetsX[0];
      frame.width = widths[0];
      frame.height = SpriteFlagStore.flags[0];
      frame.palette = Palette2.values;
      frame.pixels = SpriteTableStore.tables[0];
      InputSampler.clearCaches(-1164621670);
      return frame;
   }

   /**
    * Same null check and Font2 construction as createSpriteSet.
    */
   public static Font2 createSpriteSetFromBytes(byte[] data) {
      if(data == null) {
         return null;
      } else {
         Font2 stream = new Font2(data, SpriteIdStore.spriteIds, offsetsX, widths, SpriteFlagStore.flags, Palette2.values, SpriteTableStore.tables);
         InputSampler.clearCaches(771747847);
         return stream;
      }
   }

   /**
    * Same per-frame expansion as readSprites.
    */
   static Bitmap2[] readSpritesCached() {
      Bitmap2[] sprites = new Bitmap2[frameCount * 2121362691];

      for(int index = 0; index < frameCount * 2121362691; ++index) {
         Bitmap2 sprite = new Bitmap2();
         sprites[index] = sprite;
         sprite.width = baseX * -1752099047;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[index];
         sprite.xOffset = offsetsX[index];
         sprite.subWidth = widths[index];
         sprite.subHeight = SpriteFlagStore.flags[index];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[index];
         sprite.pixels = new int[size];

         for(int pixel = 0; pixel < size; ++pixel) {
            int colorIndex = indices[pixel] & 255;
            sprite.pixels[pixel] = Palette2.values[colorIndex];
         }
      }

      InputSampler.clearCaches(-2015431511);
      return sprites;
   }

   /**
    * Same null check and Font2 construction as createSpriteSet.
    */
   public static Font2 createSpriteSetFromData(byte[] data) {
      if(data == null) {
         return null;
      } else {
         Font2 stream = new Font2(data, SpriteIdStore.spriteIds, offsetsX, widths, SpriteFlagStore.flags, Palette2.values, SpriteTableStore.tables);
         InputSampler.clearCaches(35544213);
         return stream;
      }
   }

   /**
    * Fetches one file's bytes. Null data returns false without loading anything; otherwise the
    * bytes go to EntityDef.loadDefinitions and true is returned. The result reports only whether
    * data was present, not what the parse produced.
    */
   public static boolean loadArchiveSection(Archive archive, int group, int file) {
      byte[] data = archive.getFileData(group, file, 814601554);
      if(data == null) {
         return false;
      } else {
         EntityDef.loadDefinitions(data, -683415236);
         return true;
      }
   }

   /**
    * Same fetch-then-load sequence as loadArchiveSection.
    */
   public static boolean prefetchArchiveSection(Archive archive, int group, int file) {
      byte[] data = archive.getFileData(group, file, 2127251722);
      if(data == null) {
         return false;
      } else {
         EntityDef.loadDefinitions(data, 67691812);
         return true;
      }
   }

   /**
    * Same null check and Font2 construction as createSpriteSet.
    */
   public static Font2 wrapSpriteSet(byte[] data) {
      if(data == null) {
         return null;
      } else {
         Font2 stream = new Font2(data, SpriteIdStore.spriteIds, offsetsX, widths, SpriteFlagStore.flags, Palette2.values, SpriteTableStore.tables);
         InputSampler.clearCaches(-1104894474);
         return stream;
      }
   }

   /**
    * Loads data for a whole group through Archive.loadData rather than a single file, then follows
    * the same pattern: false on null, otherwise load and return true.
    */
   public static boolean prefetchArchiveEntry(Archive archive, int group) {
      byte[] data = Archive.loadData(archive, group, -1290426942);
      if(data == null) {
         return false;
      } else {
         EntityDef.loadDefinitions(data, -820013376);
         return true;
      }
   }

   /**
    * Same per-frame expansion as readSprites.
    */
   static Bitmap2[] readSpritesAlt() {
      Bitmap2[] sprites = new Bitmap2[frameCount * 2121362691];

      for(int index = 0; index < frameCount * 2121362691; ++index) {
         Bitmap2 sprite = new Bitmap2();
         sprites[index] = sprite;
         sprite.width = baseX * -1752099047;
         sprite.height = baseY * -102184893;
         sprite.yOffset = SpriteIdStore.spriteIds[index];
         sprite.xOffset = offsetsX[index];
         sprite.subWidth = widths[index];
         sprite.subHeight = SpriteFlagStore.flags[index];
         int size = sprite.subWidth * sprite.subHeight;
         byte[] indices = SpriteTableStore.tables[index];
         sprite.pixels = new int[size];

         for(int pixel = 0; pixel < size; ++pixel) {
            int colorIndex = indices[pixel] & 255;
            sprite.pixels[pixel] = Palette2.values[colorIndex];
         }
      }

      InputSampler.clearCaches(-674825018);
      return sprites;
   }

   /**
    * Same fetch-then-load sequence as loadArchiveSection.
    */
   public static boolean prefetchSection(Archive archive, int group, int file) {
      byte[] data = archive.getFileData(group, file, 1540453869);
      if(data == null) {
         return false;
      } else {
         EntityDef.loadDefinitions(data, -806188872);
         return true;
      }
   }

   /**
    * Frame 0 as a CacheEntry2, built with the same steps as readFrame.
    */
   public static CacheEntry2 readFrameDefault() {
      CacheEntry2 frame = new CacheEntry2();
      frame.x = baseX * 1423624135;
      frame.y = baseY * 1405478744;
      frame.spriteId = SpriteIdStore.spriteIds[0];
      frame.offsetX = offsetsX[0];
      frame.width = widths[0];
      frame.height = SpriteFlagStore.flags[0];
      frame.palette = Palette2.values;
      frame.pixels = SpriteTableStore.tables[0];
      InputSampler.clearCaches(-753877501);
      return frame;
   }

   /**
    * Follows the same layout and steps as decodeSprites: count at the end, then header block,
    * palette, and pixel data read from offset 0.
    */
   static void decodeSpritesAlt(byte[] data) {
      PacketBuffer4 buffer = new PacketBuffer4(data);
      // The sprite count and header tables are stored at the end of the data
      buffer.position = (data.length - 2) * 905191624;
      int count = buffer.readUnsignedShortRaw(-284563019);
      frameCount = -1654007870 * count;
      SpriteIdStore.spriteIds = new int[count * -1581440698];
      offsetsX = new int[720978478 * count];
      widths = new int[-912083340 * count];
      SpriteFlagStore.flags = new int[-1742099444 * count];
      SpriteTableStore.tables = new byte[-1581440698 * count][];
      buffer.position = (data.length - 7 - count * -1818338328) * 1172184269;
      baseX = buffer.readUnsignedShortRaw(-284563019) * 1774737210;
      baseY = buffer.readUnsignedShortRaw(-284563019) * -1027778297;
      int paletteSize = buffer.readUnsignedByteRaw(1400867484) & 255;
      // As in decodeSprites, one extra slot reserves palette entry 0.
      int paletteLength = paletteSize + 1;

      int index;
      for(index = 0; index < frameCount * 474011140; ++index) {
         SpriteIdStore.spriteIds[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 699030851; ++index) {
         offsetsX[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 2121362691; ++index) {
         widths[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      for(index = 0; index < frameCount * 2121362691; ++index) {
         SpriteFlagStore.flags[index] = buffer.readUnsignedShortRaw(-284563019);
      }

      // Seeks back past the header block to the colour entries, three bytes each.
      buffer.position = (data.length - 7 - frameCount * 1568614032 - paletteSize * 3) * -1931231837;
      Palette2.values = new int[paletteLength];

      // Palette entry 0 stays transparent, so black is stored as 1
      for(index = 1; index < paletteLength; ++index) {
         Palette2.values[index] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
         if(Palette2.values[index] == 0) {
            Palette2.values[index] = 1;
         }
      }

      buffer.position = 0;

      for(index = 0; index < frameCount * 864744510; ++index) {
         int width = widths[index];
         int height = SpriteFlagStore.flags[index];
         int size = width * height;
         byte[] indices = new byte[size];
         SpriteTableStore.tables[index] = indices;
         // Same encoding bits as decodeSprites: bit 0 means column-major, and bit 1 means a
         // trailing block to skip.
         int encoding = buffer.readUnsignedByteRaw(1922248516);
         boolean skipExtra = 2 == (encoding & 2);
         boolean columnMajor = (encoding & 1) == 1;
         int column;
         if(columnMajor) {
            for(column = 0; column < width; ++column) {
               for(int row = 0; row < height; ++row) {
                  indices[column + width * row] = buffer.readByteRaw(1748267527);
               }
            }
         } else {
            for(column = 0; column < size; ++column) {
               indices[column] = buffer.readByteRaw(-909613353);
            }
         }

         if(skipExtra) {
            buffer.position += size * -593841765;
         }
      }

   }

   /**
    * Same group-level load as prefetchArchiveEntry.
    */
   public static boolean prefetchEntry(Archive archive, int group) {
      byte[] data = Archive.loadData(archive, group, -1290426942);
      if(data == null) {
         return false;
      } else {
         EntityDef.loadDefinitions(data, -1661139642);
         return true;
      }
   }

   /**
    * Turns the actor's integer scale into a float factor by dividing by 100, so an int product of
    * 150 gives 1.5F and 100 gives 1.0F. The multiplication happens in int arithmetic before the
    * cast.
    */
   public static float getScale(ActorUpdater actor) {
      return (float)(actor.scale * 2078974577) / 100.0F;
   }
}
